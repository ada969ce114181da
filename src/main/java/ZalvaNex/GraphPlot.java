package ZalvaNex;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * One profile: its values, colour, display flags and the pixel positions filled in by calculate().
 */
public class GraphPlot {

	int index;						// Graph plot index for colouring

	// Current Array geometry for repainting
	
	String name;						// Display name for the plot
	float[] hotspots;					// Values of hotspots for this profile
	int numhotspots;					// numhotspots for this profile, generally == number for the full array
	float[] xpos,ypos;					// x/ypos set by calculate() for display in the main Graph object

	Color colour;
	boolean isOptimum=false;			// Special within-array match indicator

	boolean linegraph=false;
	boolean histogram=false;
	boolean totals=false;
	
	// Pre-Set array of colours for plots
	Color[] palette = { Color.red,Color.blue,Color.gray,Color.magenta,	
				Color.lightGray,Color.black,Color.pink,Color.darkGray,
				Color.orange,Color.green,Color.yellow,Color.cyan };



	// *********************************************************************************************************
	// Constructor for a graphplot object
	
	public GraphPlot(int index,String profile,boolean linegraph) {

		this.index=index;
		this.linegraph=linegraph;
		
		String name=null;
		String hotspots=null;
		String colour=null;
			
		StringTokenizer st=new StringTokenizer(profile,",",false);
		try {
			name=st.nextToken().trim();
			hotspots=st.nextToken().trim();
			colour=st.nextToken().trim();
			}
		catch (NoSuchElementException e) {}
			
		// Keywords...
		this.name=(name!=null)?name:"plot_"+Integer.toString(index);	// Default data name="plot_INDEX"
		// A name starting "Optimum" gets gray unless a colour is given.
		isOptimum=name!=null && name.startsWith("Optimum");			// "Optimum..." => special rank track
		hotspots=(hotspots!=null)?hotspots:"0";						// String e.g. "0 3 4 5" etc
		
		StringTokenizer hst=new StringTokenizer(hotspots," ",false);
		numhotspots=hst.countTokens();
		this.hotspots=new float[numhotspots];
		for (int i=0;i<numhotspots;i++) this.hotspots[i]=Float.valueOf(hst.nextToken()).floatValue();

		xpos=new float[numhotspots];
		ypos=new float[numhotspots];

		if (colour!=null) this.colour=makeColor(colour);
		// Palette choice wraps by index: index 13 gives blue.
		if (this.colour==null)
			this.colour=isOptimum?Color.gray:palette[index%palette.length];
		}

	// *****************************************************************************
	// Routine to return a color according to a given string

	public Color makeColor(String str) {

		Color colour=null;
		
		// Names match only in the lower case listed here. Anything else goes to Color.decode,
		// which accepts forms like "#FF0000". Unparseable text returns null, so the constructor
		// falls back to the palette.
		Hashtable ct = new Hashtable();
		ct.put("black",Color.black);
		ct.put("blue",Color.blue);
		ct.put("cyan",Color.cyan);
		ct.put("darkgray",Color.darkGray);
		ct.put("gray",Color.gray);
		ct.put("green",Color.green);
		ct.put("lightgray",Color.lightGray);
		ct.put("magenta",Color.magenta);
		ct.put("orange",Color.orange);
		ct.put("pink",Color.pink);
		ct.put("red",Color.red);
		ct.put("white",Color.white);
		ct.put("yellow",Color.yellow);

			// Check for keywords.
		// Otherwise interpret as RGB in hex.
		if ((colour=(Color)ct.get(str))==null)
				try {
						colour=Color.decode(str);
						}
				catch (NumberFormatException nfe) { colour=null; }

			return colour;
	}	// End makeColor()
	

	//**************************************************************************	
	// Return if ( linegraph || histogram || totals) so that e.g. color
	// key color blobs can be hidden/shown.
	
	public boolean isVisible() {
		// Plots with no mode set are skipped by the key, the counts and calculate().
		return linegraph || histogram || totals;
		}

		
	// **************************************************************************
	// Switch off every display mode of the plot
		
	public void hide() {
		linegraph=histogram=totals=false;
		}

		
	// ************************************************************************
	// Calculate x,ypos's for the profile given that:
	//	x0 = axesbox.x + 0*xunit ...axesbox.x + n*xunit
	//	y0 = axesbox.y + xaxis - y0*yunit
	
	public void calculate(Graph graph) {
		for (int i=0; i<numhotspots; i++) {
			// xpos is the left edge of the column. Line graphs and totals add xunit/2 to centre.
			xpos[i]=graph.axesbox.x+graph.xunit*i;
			// A value of 50 with yunit 1 and xaxis 100 gives axesbox.y+50.
			ypos[i]=graph.axesbox.y+graph.xaxis-hotspots[i]*graph.yunit;
			}
		}

		
	// ********************************************************************************
	// Draw the linegraph portion of the profile.

	public void drawLinegraph(Graphics g, Graph graph,int index) {
		g.setColor(colour);
		// n values draw n-1 segments, so a single value draws nothing.
		for (int i=0; i<numhotspots-1; i++)
		g.drawLine(
			Math.round(xpos[i]+graph.xunit/2),
			Math.round(ypos[i]),
			Math.round(xpos[i+1]+graph.xunit/2),
			Math.round(ypos[i+1])
			);
		}
	

	// ********************************************************************************
	//	Draw the histogram portion of the profile.

	public void drawHistogram(Graphics g, Graph graph, int index) {	
		for (int i=0; i<numhotspots; i++) {
		// Each bar shifts right by whole barwidth pixels; barwidth is truncated to int.
		int x=Math.round(xpos[i]+(int)graph.barwidth*index);
		// The top is the higher of the value point and the axis, so negative values extend
		// downward from the axis.
		int y=Math.round(ypos[i]<graph.axesbox.y+graph.xaxis?ypos[i]:graph.axesbox.y+graph.xaxis);
		int w=(int)graph.barwidth;
		int h=Math.abs(Math.round(ypos[i]-(graph.axesbox.y+graph.xaxis)));
		// Offset largest bar in array by half hist, rest to the left to centre over xunit mark
		if (graph.CentreBars) x+=Math.round(graph.xunit/2-graph.numactivehistograms*graph.barwidth/2);
		g.setColor(colour);
		// The fill is inset one pixel inside the black outline.
		g.fillRect(x+1,y+1,w-1,h-1);
		g.setColor(Color.black);
		g.drawRect(x,y,w,h);
		}
	}
	

	// *****************************************************************************************************
	// Draw the totals column if requested for the histogram

	public void drawTotals(Graphics g, Graph graph, int index) {
		g.setColor(colour);
	
	for (int i=0; i<numhotspots; i++) {
		String printstr=Integer.toString(Math.round(hotspots[i]));
		int tx;
		if (histogram) 	// Histogram entry, align over appropriate bar
			tx=Math.round(xpos[i]+(int)graph.barwidth*index+(graph.barwidth/2-g.getFontMetrics().stringWidth(printstr)/2));
		else 			// Linegraph entry, align in middle above xunit
			tx=Math.round(xpos[i]+(graph.xunit/2-g.getFontMetrics().stringWidth(printstr)/2));
	
		// Totals go just above positive values and below negative ones, offset by 3 plus half the
		// font height.
		int ty=Math.round(ypos[i]+(ypos[i]<graph.axesbox.y+graph.xaxis?-1:3+g.getFontMetrics().getHeight()/2));

		// Offset largest bar in array by half hist, rest to the left to centre over xunit mark
		if (graph.CentreBars) tx+=Math.round(graph.xunit/2-graph.numactivehistograms*graph.barwidth/2);			
		g.drawString(printstr,tx,ty);
		}
	}
}
