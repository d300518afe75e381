/*
 * Suspend call that fetches the markup for the captured id through the view model's API service.
 */
package ir.mimelin.android.ui.main.viewmodel

import markup.Markup

class GetMarkUpSuspendLambda(private val model: MainViewModel, private val id: String) {
    suspend operator fun invoke(): Markup = model.apiService.getMarkup(id)
}
