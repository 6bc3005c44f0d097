/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. The document view: a tool bar (find, contents, highlight, note,
 * draw, delete, save as, print), the page number and the pages. The document is opened by the app's
 * DocOpenLayoutListener once the pages' view is laid out.
 */
package com.artifex.sonui.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.solib.ConfigOptions;
import com.artifex.solib.SODoc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.doc.OutlineCallback;
import app.doc.PdfDocument2;
import app.doc.TaskQueue;
import app.editor.ui.DocTocHost;
import app.editor.ui.NUIDocViewSearchListener;
import app.editor.ui.TableOfContentsPopup;
import app.editor.ui.TocButtonClickListener;
import app.editor.ui.TocEntryListener;
import app.editor.ui.TocItemClickListener;

public class NUIDocView extends FrameLayout
{
	public static class FileStateManager
	{
		public SOFileState stateForPath(String path, boolean template)
		{
			return new SOFileState(path);
		}
	}

	/** Asks for the new file's name and saves the document beside the current file. */
	public class SaveHandler
	{
		public void saveAsHandler(String name, SODoc doc, SOSaveAsComplete complete)
		{
			final EditText input = new EditText(getContext());
			input.setText(name);
			new AlertDialog.Builder(getContext())
				.setTitle("Save as")
				.setView(input)
				.setPositiveButton(android.R.string.ok, (d, w) -> {
					String target = new File(new File(fileState.getUserPath()).getParentFile(), input.getText().toString()).getPath();
					doc.a(target, (status, code) -> complete.onComplete(status, target));
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
		}
	}

	public final DocView documentView;
	public DocView pagesView;
	public final DocView mAdapter;
	public final EditText searchText;
	public final Button findButton, contentsButton, highlightButton, noteButton, drawButton, deleteButton, saveAsButton, printButton;
	public final TextView pageNumber;
	public final ConfigOptions mConfigOptions = ConfigOptions.z();
	public final FileStateManager fileStateManager = new FileStateManager();
	public final SaveHandler saveHandler = new SaveHandler();
	public final List<String> deleteOnClose = new ArrayList<>();
	public boolean mIsSession;
	public SODocSession mSession;
	public SOFileState mState;
	public SOFileState fileState;
	public Uri mStartUri;
	public boolean template;
	public Object foreignData;
	public Object sessionOptions;
	public String path;
	public String openedPath;
	public String userPath;
	public boolean mFinished;
	public boolean loading;
	public ProgressDialog s0;
	public TableOfContentsPopup contents;

	public NUIDocView(Context context)
	{
		super(context);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		LinearLayout tools = new LinearLayout(context);
		searchText = new EditText(context);
		searchText.setHint("Find");
		tools.addView(searchText, new LinearLayout.LayoutParams(0, -2, 1));
		findButton = button(tools, "Find", v -> search());
		contentsButton = button(tools, "Contents", v -> showContents());
		column.addView(tools);
		LinearLayout edits = new LinearLayout(context);
		highlightButton = button(edits, "Highlight", v -> getDoc().addHighlightAnnotation());
		noteButton = button(edits, "Note", v -> addNote());
		drawButton = button(edits, "Draw", v -> toggleDrawing());
		deleteButton = button(edits, "Delete", v -> {
			if (getDoc().getSelectionCanBeDeleted())
				getDoc().selectionDelete();
		});
		saveAsButton = button(edits, "Save as", v -> new SaveAsRunnable(this, false).run());
		printButton = button(edits, "Print", v -> new PrintHelperPdf().print(getContext(), getDoc()));
		column.addView(edits);
		pageNumber = new TextView(context);
		column.addView(pageNumber);
		documentView = new DocView(context);
		mAdapter = documentView;
		documentView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> setPageNumberText());
		column.addView(documentView, new LinearLayout.LayoutParams(-1, 0, 1));
		addView(column);
	}

	private Button button(LinearLayout bar, String label, View.OnClickListener click)
	{
		Button b = new Button(getContext());
		b.setText(label);
		b.setOnClickListener(click);
		bar.addView(b);
		return b;
	}

	public void start(Uri uri)
	{
		mStartUri = uri;
		documentView.getViewTreeObserver().addOnGlobalLayoutListener(new DocOpenLayoutListener(this, (Activity) getContext()));
	}

	public void search()
	{
		SODoc doc = getDoc();
		if (doc == null || doc.o() || searchText.getText().length() == 0)
			return;
		doc.a(new NUIDocViewSearchListener(this));
		doc.b(searchText.getText().toString());
		doc.b(false);
		doc.q();
	}

	public void toggleDrawing()
	{
		documentView.drawing = !documentView.drawing;
		drawButton.setText(documentView.drawing ? "Drawing" : "Draw");
	}

	/** A note beside the selected text, else at the top of the page in view. */
	public void addNote()
	{
		int page = documentView.currentPage();
		PointF at = new PointF(36, 36);
		for (int i = 0; i < documentView.pages.getChildCount(); i++)
			if (documentView.page(i).selection != null)
			{
				page = i;
				at = new PointF(documentView.page(i).selection.right, documentView.page(i).selection.top);
			}
		getDoc().createTextAnnotationAt(at, page);
	}

	/** The contents: read on the engine's queue, then shown in the app's popup. */
	public void showContents()
	{
		final PdfDocument2 doc = (PdfDocument2) getDoc();
		final TableOfContentsPopup popup = new TableOfContentsPopup(getContext(), doc, this, new DocTocHost(this));
		final TableOfContentsPopup.TocAdapter adapter = popup.new TocAdapter(getContext());
		doc.taskQueue.enqueue(new TaskQueue.BaseTextTask() {
			@Override
			public void execute()
			{
				doc.loadOutlines(new OutlineCallback(new TocEntryListener(popup, adapter)));
			}

			@Override
			public void run()
			{
				LinearLayout content = new LinearLayout(getContext());
				content.setOrientation(LinearLayout.VERTICAL);
				popup.tocButton = new Button(getContext());
				popup.tocButton.setText("Close");
				popup.tocButton.setOnClickListener(new TocButtonClickListener(popup));
				content.addView(popup.tocButton);
				ListView list = new ListView(getContext());
				list.setAdapter(adapter);
				list.setOnItemClickListener(new TocItemClickListener(popup, adapter));
				content.addView(list);
				popup.popupWindow = new NUIPopupWindow(content, -1, -1);
				contents = TableOfContentsPopup.currentPopup = popup;
				popup.show();
			}
		});
	}

	public SODoc getDoc()
	{
		return mSession == null ? null : mSession.getDoc();
	}

	public DocView getDocView()
	{
		return documentView;
	}

	public boolean usePagesView()
	{
		return false;
	}

	public void prepareView()
	{
		setLoading(this, true);
	}

	public void createInputView()
	{
	}

	public void addDeleteOnClose(String file)
	{
		deleteOnClose.add(file);
	}

	public void onLayoutChanged()
	{
		documentView.onReloadFile();
	}

	public void onDocCompleted()
	{
		setPageNumberText();
	}

	public void onPageLoaded(int pages)
	{
		documentView.addPages(pages);
		setPageNumberText();
	}

	public void onSelectionMonitor(int type, int format)
	{
	}

	public void onSelectionChanged()
	{
		setPageNumberText();
	}

	public void updateUIAppearance()
	{
		setPageNumberText();
	}

	public void setPageNumberText()
	{
		SODoc doc = getDoc();
		int pages = doc == null ? 0 : doc.i();
		pageNumber.setText(loading ? "Loading…" : "Page " + (documentView.currentPage() + 1) + " of " + pages);
	}

	public void hideLoading()
	{
		setLoading(this, false);
	}

	public static void setLoading(NUIDocView view, boolean on)
	{
		view.loading = on;
		view.setPageNumberText();
	}

	public static void clearLoading(NUIDocView view)
	{
		setLoading(view, false);
	}

	public static void cancelLoad(NUIDocView view)
	{
		view.prefinish();
	}

	public static void setOpenedPath(NUIDocView view, String path)
	{
		view.openedPath = path;
	}

	public static void setUserPath(NUIDocView view, String path)
	{
		view.userPath = path;
	}

	/** The search has stopped: its progress goes. */
	public static void d(NUIDocView view)
	{
		if (view.s0 != null)
			view.s0.dismiss();
		view.s0 = null;
	}

	/** The user searches on. */
	public static void e(NUIDocView view)
	{
		view.search();
	}

	public void reloadFile()
	{
	}

	public void prefinish()
	{
		mFinished = true;
		((Activity) getContext()).finish();
	}

	public void close()
	{
		mFinished = true;
		SODoc doc = getDoc();
		if (doc != null)
			doc.e();
		for (String file : deleteOnClose)
			new File(file).delete();
	}
}
