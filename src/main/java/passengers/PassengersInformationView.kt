package passengers

import app.payment2.PaymentView

/** The passengers form of a flight booking; the payment goes through the PaymentView steps. */
interface PassengersInformationView : PaymentView
