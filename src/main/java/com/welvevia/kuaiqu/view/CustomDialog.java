/*
 * Dialog with a builder that collects a title, a message, and optional back and confirm labels
 * with their listeners. A create method then inflates or takes a layout, fills its text views and
 * wires the buttons. A button with a label calls its listener with the dialog and index 0 and then
 * dismisses the dialog. A button whose label was never set is hidden.
 */
package com.welvevia.kuaiqu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.ptuqushuiyin.R;

public class CustomDialog extends Dialog {

	/**
	 * The theme resource decides the window style, and the builder always passes its own dialog
	 * style.
	 */
	public CustomDialog(Context context, int theme){

	        super(context, theme);

	 }

	/**
	 * Setters return the builder so calls can be chained. Nothing is built until a create method
	 * runs, and each create call builds a new dialog from the values held at that moment.
	 */
	public static class CustomDialogBuilder {

		 private Context context;

		 private String title;

		 private String message;

		 private View contentView;

		 private String confirmText;

		 private String backText;
		
		 /**
		  * Both listeners are read when a button is clicked. If one is null, its button still
		  * shows its label, but no click handler is attached, so tapping it neither calls anything
		  * nor dismisses the dialog.
		  */
		 DialogInterface.OnClickListener backListener;
		  DialogInterface.OnClickListener confirmListener;

		 public CustomDialogBuilder(Context context) {

		  this.context = context;

		 }

		 public CustomDialogBuilder setTitle(String title) {

		  		this.title = title;

		  		return this;	 

		 }

		 public CustomDialogBuilder setMessage(String message) {

		  		this.message = message;

		  		return this;

		 }

		 /**
		  * A null label hides the confirm button in the built dialog, even when a listener is
		  * given.
		  */
		 public CustomDialogBuilder setConfirmButton(String confirmText,final  DialogInterface.OnClickListener 

	                 listener) {

			  		this.confirmText = confirmText;

			  		this.confirmListener = listener;

			  		return this;

			 }

		 /**
		  * A null label hides the back button in the built dialog, even when a listener is given.
		  */
		 public CustomDialogBuilder setBackButton(String backText,final DialogInterface.OnClickListener 

                 listener) {

			  		this.backText = backText;

			  		this.backListener = listener;

			  		return this;

			 }

		 /**
		  * Inflates the app's fixed dialog layout with no parent and builds the dialog from it
		  * through create(View).
		  */
		 public CustomDialog createDefault() {

			  LayoutInflater inflater =  (LayoutInflater) context.getSystemService
			  		
                      (Context.LAYOUT_INFLATER_SERVICE);

              View layout = inflater.inflate(R.layout.quit_app_dialog, null);
              return create(layout);
			
		 }
		 /**
		  * The layout must hold a TextView with id dialog_title and Buttons with ids dialog_back
		  * and dialog_confirm, or the casts and setText calls fail. A dialog_message view is
		  * needed only when a message is set.
		  */
		 public CustomDialog create(View layout) {

			  // Each call makes a fresh dialog, so one builder can produce several dialogs.
			  final CustomDialog dialog = new CustomDialog(context, R.style.MyDialog);

              ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(

                               ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // The same view is passed to setContentView at the end, which replaces the
                // content, so the final size comes from that call.
                dialog.addContentView(layout, layoutParams);
		  		// set the dialog title

		  		((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
		  		// A message takes priority over the content view. The content view is used only
		  		// when no message is set, and it replaces whatever dialog_content held.
		  		if (message != null) {

		 		 	((TextView) layout.findViewById(
                               R.id.dialog_message))
                               .setText(message);

		  		} else if (contentView != null) {

		  			((LinearLayout) layout.findViewById(R.id.dialog_content))
                                .removeAllViews();

		  			((LinearLayout) layout.findViewById(R.id.dialog_content))
                                .addView(contentView, new ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT));

		  		}
		  		// A back label shows the button. Without one the button is set to GONE, so it
		  		// takes no space in the layout.
		  		if(null!=backText){
		  			Button dialog_back =  layout.findViewById(R.id.dialog_back);
		  			dialog_back.setText(backText);
		  			// Both buttons pass 0 as the which argument, so a listener shared by the two
		  			// buttons cannot tell them apart from that argument.
		  			if(null!=backListener){
			  			dialog_back.setOnClickListener(

                                new View.OnClickListener() {

						 			 public void onClick(View v) {

						 			 	backListener.onClick(dialog, 0);

						  				// Dismiss runs after the listener, so the listener still
						  				// sees the dialog showing.
						  				dialog.dismiss();

						 			 }

                                });
		  			}
		  		}else{
		  			layout.findViewById(R.id.dialog_back).setVisibility(View.GONE);
		  		}
		  		if(null!=confirmText){
		  			Button dialog_confirm = layout.findViewById(R.id.dialog_confirm);
		  			dialog_confirm.setText(confirmText);
		  			if(null!=confirmListener){
		  				dialog_confirm.setOnClickListener(

                                new View.OnClickListener() {

						 			 public void onClick(View v) {

						 			 	confirmListener.onClick(dialog, 0);

						  				dialog.dismiss();

						 			 }

                                });
		  			}
		  		}else{
		  			layout.findViewById(R.id.dialog_confirm).setVisibility(View.GONE);
		  		}
		  		
		  		dialog.setContentView(layout);

		  		return dialog;

		 }
		 /**
		  * Follows the same steps as create(View), except that it makes the dialog first and
		  * inflates the fixed layout itself.
		  */
		 public CustomDialog create() {

			  final CustomDialog dialog = new CustomDialog(context,R.style.MyDialog);

			  LayoutInflater inflater = (LayoutInflater) context.getSystemService
			  		
                      (Context.LAYOUT_INFLATER_SERVICE);

			  View layout = inflater.inflate(R.layout.quit_app_dialog, null);
			  
              ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(

                               ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.addContentView(layout, layoutParams);
		  		// set the dialog title

		  		((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
		  		if (message != null) {

		 		 	((TextView) layout.findViewById(
                               R.id.dialog_message))
                               .setText(message);

		  		} else if (contentView != null) {

		  			((LinearLayout) layout.findViewById(R.id.dialog_content))
                                .removeAllViews();

		  			((LinearLayout) layout.findViewById(R.id.dialog_content))
                                .addView(contentView, new ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT));

		  		}
		  		if(null!=backText){
		  			Button dialog_back =  layout.findViewById(R.id.dialog_back);
		  			dialog_back.setText(backText);
		  			if(null!=backListener){
			  			dialog_back.setOnClickListener(

                                new View.OnClickListener() {

						 			 public void onClick(View v) {

						 			 	backListener.onClick(dialog, 0);

						  				dialog.dismiss();

						 			 }

                                });
		  			}
		  		}else{
		  			layout.findViewById(R.id.dialog_back).setVisibility(View.GONE);
		  		}
		  		if(null!=confirmText){
		  			Button dialog_confirm = layout.findViewById(R.id.dialog_confirm);
		  			dialog_confirm.setText(confirmText);
		  			if(null!=confirmListener){
		  				dialog_confirm.setOnClickListener(

                                new View.OnClickListener() {

						 			 public void onClick(View v) {

						 			 	confirmListener.onClick(dialog, 0);

						  				dialog.dismiss();

						 			 }

                                });
		  			}
		  		}else{
		  			layout.findViewById(R.id.dialog_confirm).setVisibility(View.GONE);
		  		}
		  		
		  		dialog.setContentView(layout);

		  		return dialog;

		 }

	}
}
