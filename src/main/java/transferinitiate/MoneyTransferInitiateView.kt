package transferinitiate

import app.payment2.PaymentView

/** The first step of a card-to-card transfer, as its presenter sees it. */
interface MoneyTransferInitiateView : PaymentView
