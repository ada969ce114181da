/*
 * Panel that shows one component at a time through a CardLayout and draws a row of clickable tabs
 * in a strip at its bottom. add registers each component under its label and appends the label to
 * tabstrings, so tab i, card i and selectedTabIndex share one index. paint and mouseDown walk the
 * labels the same way: the first tab starts at x = gap and each is its label width plus gap wide,
 * so the clicked tab always matches the drawn one.
 */
package jc;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Vector;

public class TabbedPanel extends Panel
{
	CardLayout cardlayout;
	Vector tabstrings;

	public Font tabfont;
	FontMetrics tabfm;
	int tabheight;

	/**
	 * Starts at 0, matching the first card CardLayout shows.
	 */
	int selectedTabIndex = 0;
	int gap = 12;
	/**
	 * Label text starts halfgap into a tab that is gap wider than the text, giving equal side
	 * margins.
	 */
	int halfgap = gap / 2;

	public TabbedPanel()
	{
		this(new Font("Sans-serif", Font.PLAIN, 12));
	}

	public TabbedPanel(Font f)
	{
		setTabFont(f);
		cardlayout = new CardLayout();
		setLayout(cardlayout);
		tabstrings = new Vector(10, 10);
		setBackground(Color.lightGray);
	}

	public void setTabFont(Font f)
	{
		// A null font falls back to the panel's current font.
		tabfont = (f == null) ? getFont() : f;
		tabfm = getFontMetrics(tabfont);
		tabheight = tabfm.getHeight() + 1;
	}

	public void setActivePage(int index)
	{
		// The card is registered under the tab's label.
		this.selectedTabIndex = index;
		cardlayout.show(this, (String)tabstrings.elementAt(index));
		this.repaint();
	}

	public Insets insets()
	{
		// The tall bottom inset keeps the cards above the tab strip.
		return new Insets(1, 1, tabheight + 1, 1);
	}

	public Component add(String label, Component comp)
	{
		Component c = super.add(label, comp);
		tabstrings.addElement(new String(label));
		return c;
	}

	public boolean mouseDown(Event evt, int x, int y)
	{
		// With gap 12 and labels 40 pixels wide, tab 0 spans x 12 to 64 and tab 1 starts at 64; x
		// = 64 picks tab 0 because the loop stops at the first hit.
		int xtab = gap;
		int ytab = size().height - tabheight;
		int ybottom = size().height - 1;

		for (int i = 0, c = tabstrings.size(); i < c; i++)
		{
			String s = (String)tabstrings.elementAt(i);
			int tabwidth = tabfm.stringWidth(s) + gap;

			if ((x >= xtab) && (x <= xtab + tabwidth) && (y >= ytab) && (y <= ybottom))
			{
				this.setActivePage(i);
				break;
			}

			xtab += tabwidth;
		}

		return true;
	}

	public void paint(Graphics g)
	{
		g.setFont(tabfont);

		int xtab = 0;
		int ytab = size().height - tabheight;
		int ybase = 0;
		int ybottom = size().height - 1;

		int ystring = ytab + tabfm.getAscent();

		// Draw the left and top lines framing this object.
		g.setColor(Color.white);
		// ybase is 0, so it also serves as the left x coordinate.
		g.drawLine(ybase, ytab, ybase, ybase);
		g.drawLine(ybase, ybase, size().width - 1, ybase);

		// Draw the right line framing this object.
		g.setColor(Color.gray);
		g.drawLine(size().width - 1, ybase, size().width - 1, ytab);

		// Draw the 'blank' tab at the left.
		g.setColor(Color.black);
		// A gap-wide stub left of the first tab, so drawing matches mouseDown's starting x.
		g.drawLine(xtab, ytab, xtab + gap, ytab);
		g.setColor(Color.gray);
		g.drawLine(xtab, ytab - 1, xtab + gap, ytab - 1);
		xtab += gap;

		// Iterate the tab labels and display each tab one-by-one.
		for (int i = 0, c = tabstrings.size(); i < c; i++)
		{
			String s = (String)tabstrings.elementAt(i);
			int tabwidth = tabfm.stringWidth(s) + gap;

			g.setColor(Color.black);

			g.drawLine(xtab, ytab, xtab, ybottom);
			g.drawLine(xtab, ybottom, xtab + tabwidth, ybottom);
			g.drawLine(xtab + tabwidth, ybottom, xtab + tabwidth, ytab);

			// The selected tab has no top line, so it opens onto the page above, and its bold
			// label sits one pixel higher.
			if (selectedTabIndex == i)
			{
				g.setFont(new Font(tabfont.getName(), Font.BOLD, tabfont.getSize()));
				g.drawString(s, xtab + halfgap, ystring - 1);
				g.setFont(tabfont);

				g.setColor(Color.white);
				g.drawLine(xtab + 1, ytab, xtab + 1, ybottom - 1);

				g.setColor(Color.gray);
				g.drawLine(xtab + 1, ybottom - 1, xtab + tabwidth - 1, ybottom - 1);
				g.drawLine(xtab + tabwidth - 1, ybottom - 1, xtab + tabwidth - 1, ytab);
			}
			else
			{
				g.drawString(s, xtab + halfgap, ystring);

				g.drawLine(xtab, ytab, xtab + tabwidth, ytab);

				g.setColor(Color.gray);
				g.drawLine(xtab - 1, ytab - 1, xtab + tabwidth, ytab - 1);
			}

			xtab += tabwidth;
		}

		// Draw the end line
		g.setColor(Color.gray);
		// Carries the top line from the last tab to the right edge.
		g.drawLine(xtab, ytab - 1, size().width - 1, ytab - 1);
		g.setColor(Color.black);
		g.drawLine(xtab, ytab, size().width - 1, ytab);
	}
}
