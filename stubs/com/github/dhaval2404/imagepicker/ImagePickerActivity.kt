// Stands in for the dhaval2404 ImagePicker screen (com.github.dhaval2404.imagepicker). The app only
// checks whether a started activity is this one (Base restyles its text); nothing starts it.
package com.github.dhaval2404.imagepicker

import androidx.appcompat.app.AppCompatActivity

class ImagePickerActivity : AppCompatActivity()
