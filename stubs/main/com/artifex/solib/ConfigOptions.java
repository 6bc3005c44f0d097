/*
 * Stand-in for the office SDK's core library (com.artifex.solib), a closed SDK that is not
 * served. Only the members the documents' code calls; the PDF engine is the app's own
 * app.doc.PdfDocument2.
 */
package com.artifex.solib;

/** The editor's switches; only h (JavaScript) is read back. */
public class ConfigOptions
{
	private static final ConfigOptions options = new ConfigOptions();
	private boolean javaScript;

	public static ConfigOptions z()
	{
		return options;
	}

	public boolean isEnabled()
	{
		return true;
	}

	public boolean h()
	{
		return javaScript;
	}

	public void h(boolean b) { javaScript = b; }
	public void c(boolean b) { }
	public void d(boolean b) { }
	public void e(boolean b) { }
	public void f(boolean b) { }
	public void g(boolean b) { }
	public void i(boolean b) { }
	public void j(boolean b) { }
	public void k(boolean b) { }
	public void l(boolean b) { }
	public void m(boolean b) { }
	public void n(boolean b) { }
	public void o(boolean b) { }
	public void p(boolean b) { }
	public void q(boolean b) { }
	public void s(boolean b) { }
	public void t(boolean b) { }
}
