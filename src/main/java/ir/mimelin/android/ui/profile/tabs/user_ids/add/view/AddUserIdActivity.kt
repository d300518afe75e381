package ir.mimelin.android.ui.profile.tabs.user_ids.add.view

import adduserid.AddUserIdView
import adduseridpresenter.AddUserIdPresenter
import android.app.Activity
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import uc.ActivityAddIdBinding
import javax.inject.Inject

/** Adds an invitation id for the user; finishes with RESULT_OK once saved. */
@AndroidEntryPoint
class AddUserIdActivity : Hilt_AddUserIdActivity(), AddUserIdView {

    @Inject
    lateinit var mPresenter: AddUserIdPresenter<AddUserIdView>

    private lateinit var binding: ActivityAddIdBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddIdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mPresenter.attach(this)
        binding.btnSubmit.setOnClickListener {
            val id = binding.etUserId.text.toString()
            if (mPresenter.isValidId(id)) mPresenter.addUserId(id)
            else binding.etUserId.error = getString(R.string.invalid_user_id)
        }
    }

    override fun onUserIdAdded() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        mPresenter.release()
        super.onDestroy()
    }
}
