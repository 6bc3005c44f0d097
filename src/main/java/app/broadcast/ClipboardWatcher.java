/*
 * Listens for changes to the primary clipboard and, unless the container policy ids include 14,
 * replaces a clip that carries text, an intent or a non-empty URI with a clip of the same kind
 * that has no content. It reads the first item of the current clip into public fields, checks
 * them, and writes the empty replacement back through the ClipboardManager given to the
 * constructor. Text is checked before intent, and intent before URI.
 */
package app.broadcast;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.policy2.ContainerPolicyManager;

public class ClipboardWatcher implements
        ClipboardManager.OnPrimaryClipChangedListener {

	/**
	 * Serves two roles: a URI equal to this one counts as no content, and it is also the URI
	 * placed in the replacement URI clip.
	 */
	public Uri emptyUri = Uri.parse("");
    public Uri clipUri = null;
    public Intent clipIntent = null;
    public CharSequence clipText = null;
    public ClipData newClip = null;
    public ClipboardManager clipboardManager = null;
    public ClipData primaryClip;
    public Context context;

    public ClipboardWatcher(Context context, ClipboardManager clipboardManager) {
        this.clipboardManager = clipboardManager;
        this.context =context;
    }

    @Override
    public void onPrimaryClipChanged() {
    	
    	// policy 14 allows clipboard use; the clip is then left untouched
    	boolean hasClipboard = ContainerPolicyManager.getInstance(context).getPolicyIds().contains(14);
        
        if(hasClipboard)
        	return;
    	
    	
    
        primaryClip = clipboardManager.getPrimaryClip();

        if(primaryClip != null)
        {
            
        	// Only the first item is read, so any later items in a clip with several items are not
        	// checked.
        	ClipData.Item clipItem = clipboardManager.getPrimaryClip().getItemAt(0);
        	clipUri = clipItem.getUri();
        	clipIntent = clipItem.getIntent();
        	clipText = clipItem.getText();
       }


        // Each replacement written below carries null text, a null intent or this empty URI. If
        // this listener is told about its own write, this check returns instead of writing again.
        if (clipText != null || (clipUri != null && !clipUri.equals(emptyUri)) || clipIntent != null)
        {
           
        } else
        {
            return;
        }

      


        // Only one branch runs. For example, a clip item with both text and a URI gets a
        // plain-text replacement.
        if (clipText != null)
        {
            // The first argument to each factory method is the clip's label, not its MIME type.
            // The factory method sets the MIME type.
            newClip = ClipData.newPlainText(
                    "MIMETYPE_TEXT_PLAIN",
                    null
                   
                );
        } 
        else  if (clipIntent != null)
        {
            newClip = ClipData.newIntent(
                    "MIMETYPE_TEXT_INTENT",
                    null
                   
                );
        }
        else if (clipUri != null||!clipUri.equals(emptyUri))
        {
            newClip = ClipData.newUri(
                    context.getContentResolver(),
                    "MIMETYPE_TEXT_URILIST",
                    emptyUri);
        }
        
		clipboardManager.setPrimaryClip(newClip);
    	
        
    }




}
