// Stand-in for the premium library's purchase screen: there is no billing service here, so it only says so.
package com.zipoapps.premiumhelper

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class PremiumOfferActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = "Premium can't be bought in this build."
        })
    }
}
