/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. The activity shows the document the intent's Uri names.
 */
package com.artifex.sonui.editor;

import android.app.Activity;
import android.os.Bundle;

public class NUIActivity extends Activity
{
	public NUIDocView docView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		docView = new NUIDocViewPdf(this);
		setContentView(docView);
		docView.start(getIntent().getData());
	}

	@Override
	protected void onDestroy()
	{
		docView.close();
		super.onDestroy();
	}
}
