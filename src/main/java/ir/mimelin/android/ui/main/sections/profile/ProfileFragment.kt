/*
 * Shows the user's profile screen. It builds a ProfileUi in code, fills it with user info, role
 * details and a fixed list of menu rows, and turns row taps into activity launches or intents for
 * a shared view model. The view model comes from the host activity, so its eventChannel carries
 * requests that this fragment sends but never handles itself: load user, open a link, open a guide
 * and log out. Results come back through userFlow, itemsFlow and guideFlow. Because ui and
 * mViewModel are lateinit, onCreateView must run before setUp, and setUp must run before any row
 * tap or ProfileScreen callback.
 */
package ir.mimelin.android.ui.main.sections.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import markup.Markup
import intents.ActivityHelper
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity
import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import intent.MainIntents
import presenters.MobileNetPresenter
import kotlinx.coroutines.flow.collectLatest
import profile.LogoutBottomSheet
import profile.ProfileItem
import profile.ProfileRowState
import profile.ProfileScreen
import profile.ProfileUi
import javax.inject.Inject

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    /**
     * Assigned in onCreateView; every later use assumes that has already happened.
     */
    private lateinit var ui: ProfileUi
    /**
     * Assigned only in setUp. Any callback that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: ProfileRowState
    /**
     * Stays null until guideFlow emits a non-empty list under the "userRolesGuide" key, then keeps
     * the last list shown.
     */
    private var userRoles: ArrayList<Markup.MarkupItem>? = null

    /**
     * Used only to read whether the user already has a password before opening the change-password
     * screen.
     */
    @Inject
    lateinit var mPresenter: MobileNetPresenter

    /**
     * Passes the screen a RowClickHandler for row taps and a second callback that requests the
     * user-roles guide.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The trailing lambda reads mViewModel, so it depends on setUp having already run.
        ui = ProfileScreen.create(requireContext(), RowClickHandler()) {
            hideProgress2()
            // The send suspends, so it runs in a coroutine that waits until the lifecycle is at
            // least CREATED.
            lifecycleScope.launchWhenCreated {
                mViewModel.eventChannel.send(MainIntents.OpenGuide("userRolesGuide"))
            }
        }
        return ui.root.apply {
            // The root is created in code, so it gets MATCH_PARENT for both width and height to
            // fill its container.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun setUp(view: View) {
        ui.setOnEditUserClick {
            startActivity(Intent(activity, EditUserInfoActivity::class.java))
        }
        // Scoped to the activity, so this fragment shares one MainViewModel instance with the
        // activity and its other fragments.
        mViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        lifecycleScope.launchWhenCreated {
            // Asks for the user to be loaded. The result arrives through userFlow, collected
            // below.
            mViewModel.eventChannel.send(MainIntents.LoadUserIntent)
        }
        // Collection pauses whenever the fragment leaves RESUMED. collectLatest drops an
        // unfinished block when a newer value arrives, and a null role or null details changes
        // nothing.
        lifecycleScope.launchWhenResumed {
            mViewModel.itemsFlow.collectLatest { role ->
                role?.details?.let { ui.showRoleDetails(it) }
            }
        }
        lifecycleScope.launchWhenCreated {
            // Each emission is a pair of a guide key and a list of markup items.
            mViewModel.guideFlow.collectLatest {
                dismissDialog()
                // Only a non-empty list under "userRolesGuide" opens the sheet. For example,
                // ("userRolesGuide", empty list) only dismisses any open dialog.
                if (it.second.isEmpty().not() && it.first == "userRolesGuide") {
                    userRoles = it.second
                    dismissDialog()
                    userRoles?.let { roles ->
                        MarkupBottomSheet(requireContext()).setTitle(getString(R.string.user_role_guide))
                            .setButtonText(getString(R.string.ok)).onConfirm {
                                // Confirm and dismiss both call clearMarkupFlow, so both ways of
                                // closing the sheet run the same reset.
                                mViewModel.clearMarkupFlow()
                            }.onDismiss {
                                mViewModel.clearMarkupFlow()
                            }.setItems(roles).show()
                    }
                }
            }
        }

        mViewModel.getUserInfo().updateUrl
        lifecycleScope.launchWhenCreated {
            // A null user is skipped, and the previous info stays on screen.
            mViewModel.userFlow.collectLatest { user ->
                user?.let { info ->
                    ui.showUserInfo(info)
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            // Built once per launch. The identity-verification row reads mViewModel.isEnabled at
            // this moment, so later changes to that value do not reach the row.
            val items = listOf(
                ProfileItem.ProfileRowItem(
                    ProfileRowModel(
                        icon = R.drawable.ic_settings_gear_24,
                        title = R.string.settings,
                    )
                ),
                ProfileItem.ProfileRowItem(
                    ProfileRowModel(
                        icon = R.drawable.ic_profile_user_24,
                        title = R.string.identity_verification,
                        isEnable = mViewModel.isEnabled
                    )
                ),
                ProfileItem.ProfileRowItem(
                    ProfileRowModel(
                        icon = R.drawable.ic_barcode_24,
                        title = R.string.user_serial
                    )
                ),
                ProfileItem.ProfileRowItem(
                    ProfileRowModel(
                        icon = R.drawable.ic_fingerprint_24,
                        title = R.string.change_password
                    )
                ),
                ProfileItem.ProfileRowItem(
                    ProfileRowModel(
                        icon = R.drawable.ic_info_24,
                        title = R.string.about_app
                    )
                ),
                ProfileItem.ProfileRowItem(
                    ProfileRowModel(
                        icon = R.drawable.ic_privacy_policy_24,
                        title = R.string.terms
                    )
                ),
                ProfileItem.ProfileRowItem(
                    ProfileRowModel(
                        icon = R.drawable.ic_call_24,
                        title = R.string.contact_us
                    )
                ),
                ProfileItem.ProfileRowItem(
                    ProfileRowModel(
                        icon = R.drawable.ic_exist_24,
                        title = R.string.logout,
                        showArrow = false,
                        color = R.color.red
                    )
                ),
                ProfileItem.VersionItem("5.3.1")
            )
            // The click handler matches rows by their title resources, so each title here must
            // match a branch in onRowClicked for the tap to do anything.
            ui.setItems(items)
        }
    }

    // Rows are told apart by their title resource.
    private inner class RowClickHandler : (View, ProfileRowModel) -> Unit {
        /**
         * Inner class, so the callback can reach the fragment's startActivity, lifecycleScope and
         * mViewModel.
         */
        override fun invoke(view: View, model: ProfileRowModel) = onRowClicked(view, model)

        private fun onRowClicked(view: View, rowModel: ProfileRowModel) {
            // Used as a statement with no else branch, so a title without a branch is ignored.
            when (rowModel.title) {
                R.string.identity_verification -> {
                    startActivity(Intent(activity, IdentityVerificationActivity::class.java))
                }
                R.string.user_serial -> {
                    startActivity(Intent(activity, IdentifierCodeActivity::class.java))
                }
                R.string.change_password -> {
                    // The intent starts with no extras; the one extra is added just below.
                    val intent = ActivityHelper.createIntent(
                        requireActivity(),
                        ChangePasswordActivity::class.java,
                        emptyArray<Pair<String, Any?>>()
                    )
                    // HAS_PASS is true only when the presenter's request callback exists and
                    // reports a password. A null callback gives false. The screen is opened for a
                    // result with request code 1238.
                    startActivityForResult(
                        intent.putExtra("HAS_PASS", mPresenter.getRequestCallback()?.hasPassword() ?: false),
                        1238
                    )
                }
                R.string.contact_us -> {
                    // These link rows send OpenUrl through the view model's channel instead of
                    // opening the link here; the send suspends, hence the coroutine.
                    lifecycleScope.launchWhenCreated {
                        mViewModel.eventChannel.send(MainIntents.OpenUrl("https://service.example/contact"))
                    }
                }
                R.string.about_app -> {
                    lifecycleScope.launchWhenCreated {
                        mViewModel.eventChannel.send(MainIntents.OpenUrl("https://service.example/about"))
                    }
                }
                R.string.terms -> {
                    lifecycleScope.launchWhenCreated {
                        mViewModel.eventChannel.send(MainIntents.OpenUrl("https://service.example/terms"))
                    }
                }
                R.string.support -> {
                    openUrl("https://service.example/support", true)
                }
                R.string.settings -> {
                    startActivity(Intent(activity, AppSettingActivity::class.java))
                }
                R.string.modify_version -> {
                    openUpdateUrl()
                }
                R.string.user_role_guide -> {
                    lifecycleScope.launchWhenCreated {
                        hideProgress2()
                        mViewModel.eventChannel.send(MainIntents.OpenGuide("userRolesGuide"))
                    }
                }
                R.string.logout -> {
                    // onLogout sends MainIntents.Logout through the view model, and onCancel only
                    // dismisses the sheet. The sheet is shown in childFragmentManager so it
                    // belongs to this fragment.
                    LogoutBottomSheet().also {
                        it.setListeners(
                            onLogout = {
                                lifecycleScope.launchWhenCreated {
                                    mViewModel.eventChannel.send(MainIntents.Logout)
                                }
                            },
                            onCancel = { it.dismiss() }).show(childFragmentManager, "logout bottomsheet")
                    }
                }
            }
        }
    }

    /**
     * Reads updateUrl from the view model's current user info when the coroutine runs. A null
     * value sends nothing.
     */
    private fun openUpdateUrl() {
        lifecycleScope.launchWhenCreated {
            mViewModel.getUserInfo().updateUrl?.let {
                mViewModel.eventChannel.send(MainIntents.OpenUrl(it))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
