/*
 * Holds ready-made composable lambdas for the invitee screens. One is a 16dp vertical gap that can
 * be used as a lazy-list item, and the other two are add and share icons. Both icons are drawn
 * from drawables and tinted with the same color resource.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.mimelin.android.R

object InviteeComposables {

    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    val inviteIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_add), "", tint =  colorResource(id = R.color.coolBlue))
    }

    val shareIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_share), "", tint =  colorResource(id = R.color.coolBlue))
    }

}
