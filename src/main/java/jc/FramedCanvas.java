package jc;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Canvas that shows its background colour inside a one-pixel 3-D frame, raised or sunken.
 */
public class FramedCanvas extends Canvas
{
	public boolean raised = true;

	public void paint(Graphics g)
	{
		paintFrame(g, this, raised);
	}

	/**
	 * Draws the frame along the edges of c: white top and left with gray bottom and right when
	 * raised, the other way round when sunken.
	 */
	static void paintFrame(Graphics g, Component c, boolean raised)
	{
		int right = c.size().width - 1;
		int bottom = c.size().height - 1;

		g.setColor(raised ? Color.white : Color.gray);
		g.drawLine(0, bottom, 0, 0);
		g.drawLine(0, 0, right, 0);

		g.setColor(raised ? Color.gray : Color.white);
		g.drawLine(right, 0, right, bottom);
		g.drawLine(right, bottom, 0, bottom);
	}
}
