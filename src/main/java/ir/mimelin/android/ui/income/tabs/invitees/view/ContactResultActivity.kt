/*
 * Reads the two result lists ContactActivity passes as Serializable extras and writes each into a
 * text view as a count heading followed by one line per entry; the button closes the screen.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import uc.ActivityContactResultBinding
import user.PreregisterFriendsSubmitResponse

/**
 * The result of an invitation: the numbers that were pre-registered as the user's invitees and
 * those that were not, with the server's reason (extras [EXTRA_SUCCESSFUL], [EXTRA_UNSUCCESSFUL]).
 */
@AndroidEntryPoint
class ContactResultActivity : Hilt_ContactResultActivity() {

    private lateinit var binding: ActivityContactResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // For either extra, a missing or mistyped value gives an empty list, so its heading shows
        // 0; the cast does not check the element type.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val successful = intent.getSerializableExtra(EXTRA_SUCCESSFUL) as? ArrayList<PreregisterFriendsSubmitResponse.Successful> ?: arrayListOf()
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val unsuccessful = intent.getSerializableExtra(EXTRA_UNSUCCESSFUL) as? ArrayList<PreregisterFriendsSubmitResponse.Unsuccessful> ?: arrayListOf()

        // The heading counts every entry, but entries without a phone get no line: three
        // successes, one with a null phone, show 3 and two numbers.
        binding.tvSuccessful.text = listOf(getString(R.string.invite_result_successful, successful.size))
            .plus(successful.mapNotNull { it.phone })
            .joinToString("\n")
        // Each failure is its phone and message joined by " - ", leaving out whichever is null.
        binding.tvUnsuccessful.text = listOf(getString(R.string.invite_result_unsuccessful, unsuccessful.size))
            .plus(unsuccessful.map { listOfNotNull(it.phone, it.message).joinToString(" - ") })
            .joinToString("\n")
        binding.btnDone.setOnClickListener { finish() }
    }

    companion object {
        const val EXTRA_SUCCESSFUL = "SUCCESSFUL"
        const val EXTRA_UNSUCCESSFUL = "UNSUCCESSFUL"
    }
}
