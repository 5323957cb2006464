/*
 * Holds view references that a caller passes into the constructor; the fields are public final and
 * read directly, and nothing here inflates, looks up or null-checks a view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of one layout, and getRoot() hands back the ConstraintLayout root.
 */
public final class ChatInputBinding implements androidx.viewbinding.ViewBinding {
   public final ConstraintLayout rootView;
   public final Button btnSubmit;
   public final EditText edtName;
   public final EditText edtPin;
   public final ImageButton ibAdd;
   public final ImageButton ibPaste;
   public final ImageButton ibSend;
   public final ImageButton imgMic;
   public final ImageButton imgSmile;
   public final TextView tvStatus;

   /**
    * Several parameters share a type (two EditTexts, four ImageButtons), so the compiler cannot
    * catch a swapped argument; callers must keep the declared order, or edtName and edtPin, say,
    * would silently trade views.
    */
   public ChatInputBinding(ConstraintLayout rootView, Button btnSubmit, EditText edtName, EditText edtPin, ImageButton ibAdd, ImageButton ibPaste, ImageButton ibSend, ImageButton imgMic, ImageButton imgSmile, ConstraintLayout layoutInit, TextView tvDisconnect, TextView tvStatus) {
      this.rootView = rootView;
      this.btnSubmit = btnSubmit;
      this.edtName = edtName;
      this.edtPin = edtPin;
      this.ibAdd = ibAdd;
      this.ibPaste = ibPaste;
      this.ibSend = ibSend;
      this.imgMic = imgMic;
      this.imgSmile = imgSmile;
      this.tvStatus = tvStatus;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}
