/*
 * Stand-in for MuPDF's quad (see Document): text here runs upright, so a quad is its box.
 */
package com.artifex.mupdf.fitz;

public class Quad
{
	public final Rect box;

	public Quad(Rect box)
	{
		this.box = box;
	}

	public Rect toRect()
	{
		return new Rect(box.x0, box.y0, box.x1, box.y1);
	}
}
