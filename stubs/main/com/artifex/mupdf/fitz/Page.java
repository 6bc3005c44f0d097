/*
 * Stand-in for MuPDF's page (see Document): bounds, rendering and text search through PDFBox, in
 * page space with the origin at the top left. PDFBox is not safe across threads, so the work on one
 * document is done under its lock, as MuPDF locks its own.
 */
package com.artifex.mupdf.fitz;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Page
{
	public final Document doc;
	public final int number;

	public Page(Document doc, int number)
	{
		this.doc = doc;
		this.number = number;
	}

	public PDPage pdPage()
	{
		return doc.pdf.getPage(number);
	}

	public Rect getBounds()
	{
		PDRectangle box = pdPage().getCropBox();
		return new Rect(0, 0, box.getWidth(), box.getHeight());
	}

	/** The page at zoom (1 = 72 dpi) as ARGB pixels, width by height from its top left. */
	public int[] render(float zoom, int width, int height)
	{
		int[] pixels = new int[width * height];
		try {
			BufferedImage image;
			synchronized (doc) {
				image = new PDFRenderer(doc.pdf).renderImage(number, zoom, ImageType.ARGB);
			}
			int w = Math.min(width, image.getWidth());
			int h = Math.min(height, image.getHeight());
			image.getRGB(0, 0, w, h, pixels, 0, width);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return pixels;
	}

	/** The boxes of each place the text stands on the page, ignoring case. */
	public Quad[] search(String needle)
	{
		List<TextPosition> chars = new ArrayList<>();
		StringBuilder text = new StringBuilder();
		try {
			PDFTextStripper stripper = new PDFTextStripper() {
				@Override
				protected void writeString(String string, List<TextPosition> positions) {
					for (TextPosition p : positions) {
						chars.add(p);
						text.append(p.getUnicode().isEmpty() ? " " : p.getUnicode().substring(0, 1));
					}
					chars.add(null);
					text.append(' ');
				}
			};
			stripper.setSortByPosition(true);
			stripper.setStartPage(number + 1);
			stripper.setEndPage(number + 1);
			synchronized (doc) {
				stripper.getText(doc.pdf);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		List<Quad> hits = new ArrayList<>();
		String haystack = text.toString().toLowerCase();
		String lower = needle.toLowerCase();
		for (int at = haystack.indexOf(lower); at >= 0 && !lower.isEmpty(); at = haystack.indexOf(lower, at + 1))
		{
			Rect box = null;
			for (int i = at; i < at + lower.length(); i++)
			{
				TextPosition p = chars.get(i);
				if (p == null)
					continue;
				float top = p.getYDirAdj() - p.getHeightDir();
				if (box == null)
					box = new Rect(p.getXDirAdj(), top, p.getXDirAdj() + p.getWidthDirAdj(), p.getYDirAdj());
				box.x0 = Math.min(box.x0, p.getXDirAdj());
				box.y0 = Math.min(box.y0, top);
				box.x1 = Math.max(box.x1, p.getXDirAdj() + p.getWidthDirAdj());
				box.y1 = Math.max(box.y1, p.getYDirAdj());
			}
			if (box != null)
				hits.add(new Quad(box));
		}
		return hits.toArray(new Quad[0]);
	}
}
