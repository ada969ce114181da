package ZalvaNex;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class GraphControls extends Panel
{
	 Graph graph;

	 TextField tfbarwidth;
	 Button incY;
	 Button decY;
	 TextField tfymin;
	 TextField tfymax;
	 Button setButton;

	// *** Constructor *************************************************
	public GraphControls(Graph graph)
	{
	this.graph=graph;

	setLayout(new FlowLayout(FlowLayout.LEFT, 5, 2));
	setBackground(Color.lightGray);
	
	add(new Label("Max bar width:", Label.RIGHT));
	// Shows the page's barwidth; -1 means bars fit the available space.
	add(tfbarwidth = new TextField(Integer.toString(graph.maxbarwidth), 4));

	add(new Label("Y dist:", Label.RIGHT));
	add(incY = new Button("+"));
	add(decY = new Button("-"));

	add(new Label("-Y:", Label.RIGHT));
	add(tfymin = new TextField(Integer.toString(graph.ymin), 4));
	add(new Label("+Y:", Label.RIGHT));
	add(tfymax = new TextField(Integer.toString(graph.ymax), 4));
	add(setButton = new Button("Set"));
	}

	/**
	 * Every handled control falls through to the shared recalculate and repaint, also when a field
	 * holds no whole number. Unhandled events return false.
	 */
	public boolean action(Event evt, Object obj)
	{

	try {
	if (evt.target==setButton) {
		graph.maxbarwidth=Integer.parseInt(tfbarwidth.getText());
		graph.ymin=Integer.parseInt(tfymin.getText());
		graph.ymax=Integer.parseInt(tfymax.getText());
		}
	else if (evt.target==tfbarwidth)
		graph.maxbarwidth=Integer.parseInt(tfbarwidth.getText());
	else if (evt.target==incY) {
		// Widens by 10 at each end; for example, -100..100 becomes -110..110.
		graph.ymin-=10;
		graph.ymax+=10;
		tfymin.setText(Integer.toString(graph.ymin));
		tfymax.setText(Integer.toString(graph.ymax));
		}
	else if (evt.target==decY) {
		// Each bound is checked separately. A bound that starts beyond ±10 stays on its side of
		// zero; for example, -15 becomes -5 and -10 is left alone.
		if (graph.ymin<-10) graph.ymin+=10;
		if (graph.ymax>10) graph.ymax-=10; 
		tfymin.setText(Integer.toString(graph.ymin));
		tfymax.setText(Integer.toString(graph.ymax));
		}
	else if (evt.target==tfymin)
		graph.ymin=Integer.parseInt(tfymin.getText());
	else if (evt.target==tfymax)
		graph.ymax=Integer.parseInt(tfymax.getText());
	else
		return false;
	} catch (NumberFormatException e) {
		// Text that is no whole number stops the change; the fields show the values in force.
		tfbarwidth.setText(Integer.toString(graph.maxbarwidth));
		tfymin.setText(Integer.toString(graph.ymin));
		tfymax.setText(Integer.toString(graph.ymax));
		}

	// Ask each profile to recalculate and redraw themselves (if necessary)
	graph.recalculate();

	// Ask the graph to redraw
	graph.repaint();

	return true;
	}
}
