/*
 * Opens a document once the document view has had its first layout, by one of three routes:
 * resuming an existing session, reopening from a saved file state, or starting from the start URI.
 * For a content URI, the stream is copied into a new directory with a random UUID name under the
 * shared root. The file name comes from the provider's display name, or from a generic name plus
 * the URI's extension. Other URIs use their path directly. The state and URI routes create a new
 * SODocSession, attach the file state, register their own load listener and open the state's
 * internal path. Every route that succeeds hands the same document to the document view, the pages
 * view when used, and the adapter, then creates the input view. When config options are disabled,
 * the resume and state routes throw UnsupportedOperationException, while the URI route uses
 * SOFileStateDummy.
 */
package com.artifex.sonui.editor;

import app.doc.FileHelper;
import app.common.util.helper.ToStringHelper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.ViewTreeObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

public class DocOpenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    /**
     * Both fields are public because the session load listeners reach the view and activity
     * through this object.
     */
    public final NUIDocView docView;
    public final Activity activity;

    public DocOpenLayoutListener(final NUIDocView docView, final Activity activity)
    {
        this.docView = docView;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout()
    {
        // Global layout fires on every layout pass, so the listener removes itself first;
        // otherwise each later layout would reopen the document.
        docView.documentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Resume route: the session already holds the document, so nothing is opened here; only
        // the file state and the views are rewired to it.
        if (docView.mIsSession)
        {
            docView.path = docView.mSession.getUserPath();
            NUIDocView.setOpenedPath(docView, docView.path);
            if (docView.mConfigOptions.isEnabled())
            {
                docView.prepareView();
                docView.fileState = docView.fileStateManager.stateForPath(docView.path, docView.template);
                docView.fileState.setForeignData(docView.foreignData);
                docView.mSession.setFileState(docView.fileState);
                // The state is opened and then marked unchanged, so a resumed document starts with
                // no pending edits.
                docView.fileState.openFile(docView.template);
                docView.fileState.setHasChanges(false);

                NUIDocView.setUserPath(docView, docView.fileState.getUserPath());
                docView.documentView.setDoc(docView.mSession.getDoc());
                if (docView.usePagesView()) docView.pagesView.setDoc(docView.mSession.getDoc());
                docView.mAdapter.setDoc(docView.mSession.getDoc());
                // Replacing the load listener routes later events of this session to the resume
                // handler, which also refreshes the page number text.
                docView.mSession.setSODocSessionLoadListener(new ResumeSessionLoadListener(this));

                // initial scale of the page thumbnails

                if (docView.usePagesView())
                {
                    // The resource is a percentage; for example, 20 becomes a scale of 0.2.
                    int scaleFactor = docView.getResources().getInteger(R.integer.sodk_editor_pagelist_width_percentage);
                    float scale = (float)scaleFactor/(float)100.0;
                    docView.pagesView.setScale(scale);
                }

                docView.createInputView();
                // Returning here keeps the fixed 0.2 thumbnail scale at the end from overriding
                // the resource-based scale.
                return;
            }
            else throw new UnsupportedOperationException();
        }

        // State route: the saved state object itself becomes the file state, instead of being
        // looked up through fileStateManager.
        if (docView.mState != null)
        {
            if (docView.mConfigOptions.isEnabled())
            {
                docView.path = docView.mState.getOpenedPath();
                NUIDocView.setOpenedPath(docView, docView.path);
                NUIDocView.setUserPath(docView, docView.mState.getUserPath());
                docView.prepareView();
                docView.fileState = docView.mState;
            }
            else throw new UnsupportedOperationException();

            // openFile runs on the state before the new session opens the state's internal path.
            docView.fileState.openFile(docView.template);
            docView.mSession = new SODocSession(activity, docView.sessionOptions);

            docView.mSession.setFileState(docView.fileState);
            docView.mSession.setSODocSessionLoadListener(new StateSessionLoadListener(this));
            docView.mSession.open(docView.fileState.getInternalPath());
            docView.documentView.setDoc(docView.mSession.getDoc());
            if (docView.usePagesView()) docView.pagesView.setDoc(docView.mSession.getDoc());
            docView.mAdapter.setDoc(docView.mSession.getDoc());

        }
        else
        {
            // The scheme is compared case-insensitively; anything other than content, including a
            // missing scheme, goes to the storage branch and uses the URI path.
            Uri uri = docView.mStartUri;
            String scheme = uri.getScheme();
            if ((scheme != null) && (scheme.equalsIgnoreCase("content")))
            {
                // open shared files from other apps

                String filename = "attachment";
                // Doubles as a status: it stays "---fileOpen" if the stream never opens, becomes
                // the copied file's path on success, or becomes a "---" prefixed message on
                // failure, and it is tested from the check below onward.
                String lastPathSegment = "---fileOpen";
                String suggestedName = null;
                Context context = docView.getContext();
                scheme = uri.getScheme();
                String uriString = uri.toString();
                String fromPath = uri.getPath();

                if ( (scheme != null) && (scheme.equalsIgnoreCase("content")) )
                {
                    ContentResolver cr = context.getContentResolver();
                    Cursor metaCursor = null;
                    try {
                        // Only the display name column is requested; any query failure leaves
                        // suggestedName null, which leads to the generic name.
                        metaCursor = cr.query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
                        if (metaCursor != null && metaCursor.moveToFirst())
                        {
                            suggestedName = metaCursor.getString(metaCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            metaCursor.close();
                        }
                    }
                    catch (Exception e) { /* ignore query failures */}

                    if (suggestedName != null)
                        suggestedName = new File(suggestedName).getName();

                    // Empty, "." and ".." are rejected because joined to the target directory they
                    // would name that directory or its parent rather than a file.
                    if (suggestedName != null && !suggestedName.isEmpty() && !suggestedName.equals(".") && !suggestedName.equals(".."))
                        filename = suggestedName;
                    else
                    {
                        // the file has no suggested name, so use a generic one
                        filename = "content";
                        // For example, a URI containing "mail" with a URI extension of "pdf" gives
                        // "attachment.pdf"; with no such text it would be "content.pdf".
                        if (uriString.contains("attachment") || uriString.contains("mail"))
                            filename = "attachment";

                        // try to get an extension from the uri and add it
                        {
                            String uriExt = FileHelper.getUriExtension(context, uri);

                            if (uriExt != null && uriExt.length() > 0)
                                filename = ToStringHelper.concat(filename,".",uriExt);
                        }
                    }
                }
                else
                {
                    if (fromPath != null)
                        filename = new File(fromPath).getName();
                    else
                        filename = "file";
                }

                // if the filename has no extension try to get it from the uri

                String ext = FileHelper.getFileExtension(filename);
                // A name such as "report" whose URI extension is "docx" becomes "report.docx".
                if (ext.equals(""))
                {
                    String newExtension = FileHelper.getUriExtension(context, uri);
                    filename = ToStringHelper.concat(filename,".", newExtension);
                }

                // we have a good name, let's try and open it
                InputStream in;
                boolean streamOpened;
                // A failure to open is recorded in streamOpened instead of propagating, leaving
                // lastPathSegment at "---fileOpen" so the generic error below is shown.
                try {
                    in = context.getContentResolver().openInputStream(uri);
                    streamOpened = true;
                }
                catch(Exception e)
                {
                    in = null;
                    streamOpened = false;
                }
                

                if (streamOpened)
                {
                    try
                    {

                        //  copy the content to {sharedRoot}/shared/{random uuid}/{filename}

                        String sharedRoot = FileHelper.getSharedRoot(context);
                        // A fresh UUID directory per open keeps two shared files with the same
                        // name from overwriting each other.
                        String fileRoot = sharedRoot + "/shared/" + UUID.randomUUID();
                        FileHelper.createDirectory(fileRoot);

                        lastPathSegment = fileRoot + "/" + filename;
                        // The canonical target must lie strictly inside the canonical root; a name
                        // that resolves elsewhere throws SecurityException, which is caught below
                        // and reported as a failure.
                        String rootCanonical = new File(fileRoot).getCanonicalPath();
                        String targetCanonical = new File(lastPathSegment).getCanonicalPath();
                        if (!targetCanonical.startsWith(rootCanonical + File.separator))
                            throw new SecurityException("invalid file name: " + filename);
                        if (FileHelper.exists(lastPathSegment))
                            FileHelper.deleteFile(lastPathSegment);

                        Object os;
                        // Secure paths get a handle from secureFiles and other paths a plain
                        // FileOutputStream, so os is typed as Object and each write and close
                        // checks which kind it holds.
                        if (FileHelper.secureFiles != null && FileHelper.secureFiles.isSecurePath(lastPathSegment))
                            os = FileHelper.secureFiles.getFileHandleForWriting(lastPathSegment);
                        else
                            os = new FileOutputStream(lastPathSegment);

                        // A null handle sets the bare "---" marker, which the later check reports
                        // as a temp-file failure.
                        if (os != null)
                        {
                            int nRead;
                            byte[] data = new byte[4096];
                            // The secure writer receives a copy trimmed to nRead bytes, so a short
                            // final read does not carry leftover bytes from the previous 4096-byte
                            // chunk.
                            while ((nRead = in.read(data)) != -1)
                            {
                                if (os instanceof FileOutputStream)
                                    ((FileOutputStream) os).write(data, 0, nRead);
                                else
                                    FileHelper.secureFiles.writeToFile(os,Arrays.copyOf(data,nRead));
                            }
                            if (os instanceof FileOutputStream)
                                ((FileOutputStream) os).close();
                            else
                                FileHelper.secureFiles.closeFile(os);
                        }
                        else
                        {
                            lastPathSegment = "---";
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        // Failure messages start with "---" so that the startsWith check below
                        // treats them as errors rather than as a path.
                        lastPathSegment = ToStringHelper.appendAndBuild(e, new StringBuilder().append("---IOException "));
                    }
                    catch (SecurityException e)
                    {
                        e.printStackTrace();
                        lastPathSegment = "---SecurityException " + e.getMessage();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        lastPathSegment = ToStringHelper.appendAndBuild(e, new StringBuilder().append("---Exception "));
                    }
                }

                // The sentinel is still set only when the input stream could not be opened.
                if (lastPathSegment.equals("---fileOpen"))
                {
                    Utilities.showMessage(activity, docView.getContext().getString(R.string.sodk_editor_content_error), docView.getContext().getString(R.string.sodk_editor_error_opening_from_other_app));
                    return;
                }
                else if (lastPathSegment.startsWith("---"))
                {
                    // Any other "---" value means the copy failed, so the temp-file message is
                    // appended to the generic error.
                    String s = docView.getResources().getString(R.string.sodk_editor_cant_create_temp_file);
                    Utilities.showMessage(activity, docView.getContext().getString(R.string.sodk_editor_content_error), docView.getContext().getString(R.string.sodk_editor_error_opening_from_other_app) + ": \n\n" + s);
                    return;
                }
                else
                {
                    // The copied file becomes the document path; for a template, the copy is
                    // registered to be deleted on close.
                    docView.path = lastPathSegment;
                    if (docView.template)
                        docView.addDeleteOnClose(lastPathSegment);
                }
            }
            else                            // open file from storage
            {
                docView.path = uri.getPath();
                if (docView.path == null) {
                    Utilities.showMessage(activity, docView.getContext().getString(R.string.sodk_editor_invalid_file_name), docView.getContext().getString(R.string.sodk_editor_error_opening_from_other_app));
                    Log.e("NUIDocView", " Uri has no path: " + uri.toString());
                    return;
                }
            }

            // Opened path and user path start equal here, whereas the other routes take the user
            // path from the file state.
            NUIDocView.setOpenedPath(docView, docView.path);
            NUIDocView.setUserPath(docView, docView.path);
            docView.prepareView();

            if (docView.mConfigOptions.isEnabled())
                docView.fileState = docView.fileStateManager.stateForPath(docView.path, docView.template);
            else
                docView.fileState = new SOFileStateDummy(docView.path);

            docView.fileState.openFile(docView.template);
            // The new state is marked unchanged right after opening, as in the resume route.
            docView.fileState.setHasChanges(false);

            docView.mSession = new SODocSession(activity, docView.sessionOptions);

            docView.mSession.setFileState(docView.fileState);
            // This listener cancels the load when the session reports a cancel.
            docView.mSession.setSODocSessionLoadListener(new UriSessionLoadListener(this));
            docView.mSession.open(docView.fileState.getInternalPath());

            docView.documentView.setDoc(docView.mSession.getDoc());
            if (docView.usePagesView()) docView.pagesView.setDoc(docView.mSession.getDoc());
            docView.mAdapter.setDoc(docView.mSession.getDoc());
        }

        // initial scale of the page thumbnails

        if (docView.usePagesView())
            docView.pagesView.setScale((float).2);

        // Reached only by the state and URI routes, after the fixed 0.2 thumbnail scale; the early
        // returns on content errors or a missing path skip it.
        docView.createInputView();
   }
}
