/*
 * A panel with one checkbox that switches the graph's extended labels on or off, then has the
 * graph recalculate its layout and repaint.
 */
package ZalvaNex;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

public class DisplayControls extends Panel
{
	Graph graph;

	Checkbox showexlabels;

	public DisplayControls(Graph graph)
	{
	this.graph=graph;

	setLayout(new FlowLayout(FlowLayout.LEFT, 5, 2));
	setBackground(Color.lightGray);

	// Starts from the graph's own flag, so the box matches what is first drawn.
	add(showexlabels = new Checkbox("Show Extended Labels", graph.showextendedlabels));
	}


	public boolean action(Event evt, Object obj)
	{
	if ( evt.target == showexlabels) {
		// Read the checkbox state
		graph.showextendedlabels = showexlabels.getState();

		// Recalculate the graph layout
		graph.recalculate();

		// Ask the graph to redraw
		graph.repaint();

		return true;
		}
	else {
		// Returning false passes events from other components on to the container.
		return false;
		}
	}
}
