package jc;

import java.awt.Graphics;
import java.awt.Panel;

/**
 * Panel that shows its background colour inside the frame that FramedCanvas draws.
 */
public class FramedPanel extends Panel
{
	public boolean raised = true;

	public void paint(Graphics g)
	{
		FramedCanvas.paintFrame(g, this, raised);
	}
}
