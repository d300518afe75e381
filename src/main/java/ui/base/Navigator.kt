/*
 * Marker type for view model callbacks, adding nothing to PaymentView.
 */
package ui.base

import app.payment2.PaymentView

interface Navigator : PaymentView
