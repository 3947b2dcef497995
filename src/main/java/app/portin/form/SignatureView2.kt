/*
 * Binds the signature image and the sign-here text inside a given root view. A tap on the image
 * reports its name and index to the form listener, and the signed image can be read back as a
 * Bitmap.
 */
package app.portin.form

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kddi.kdla.jp.R

class SignatureView2(context: Context, root: View, name: String, index: Int, listener: PortInFormView.PortInFormListener) {

    lateinit var imgSignature: ImageView
    lateinit var txtSignHere: TextView

    init {
        with(root) {
            imgSignature = findViewById(R.id.imgSignature)
            imgSignature.setOnClickListener(ActionClickListener(listener, name, index))
            txtSignHere = findViewById(R.id.txtSignHere)
        }
    }

    fun getSignatureBitmap(): Bitmap? {
        val signature = imgSignature.drawable
        // Returns null while the image has no drawable. A drawable that is set is cast to
        // BitmapDrawable.
        if (signature != null)
            return (signature as BitmapDrawable).bitmap
        return null
    }

}
