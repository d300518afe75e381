// Stands in for uCrop's crop screen (com.yalantis.ucrop). The app only checks whether a started
// activity is this one (Base restyles its text); nothing starts it.
package com.yalantis.ucrop

import androidx.appcompat.app.AppCompatActivity

class UCropActivity : AppCompatActivity()
