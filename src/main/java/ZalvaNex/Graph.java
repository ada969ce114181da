package ZalvaNex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;

/**
 * Draws the frame, axes, labels, key and score. Each GraphPlot draws its own data using the xunit,
 * yunit, xaxis and barwidth set by recalculate().
 */
public class Graph extends Canvas {
	 int plotcount;
	 
	 int score;
	 String scoretext;
	 
	 GraphPlot[] graphplots;			// Objects holding an array of plot information
	 GraphPlot gp;					// Temporary reference object for above
	 int numhotspots;				// No.hotspots = max no.hotspots in any graphplot

	 String title;					// Title displayed above graph


	 Font labelFont;					// Font used for Y axis labels, colums labels etc.
	 Font exLabelFont;				// Font used for the big column labels
	 FontMetrics labelFM, exLabelFM;			// Their cached font metrics
	 int ymin,ymax;					// Min,Max on the Y axis's (typically -100 to +100)
	 
	 int numactiveplots;				// Number of plots with histogram or linegraph enabled
	 int numactivehistograms;			// Number of plots with histogram enabled (only)
	 float yunit;
	 float xunit;					// x,yunit are pixel based units used to scale the plots
	 int xaxis;						// Y-axis position of the x-axis within the graph

	 int inset=10;					// Pixel gap between "scoreboxs" and boxes within
	 int xaxisInset=30;				// Number of pixels for scale figures (at left)
	 int yaxisInset=15;				// Number of pixels for column labels (at bottom)
	 int spacing=5;					// Spacing between labels and the axes
	 int exlabelyoffset=15;			// Spacing between labels and the bottom of the section

	 float barwidth;					// Width of histogram bars (excl. gap)
	 int maxbarwidth=-1;				// If -1, Set width to fit space, else set maximum
	 
	 String[] colabels;				// Column labels
	 String[] extendedcolabels;		// Extended large column labels at the bottom.

	 boolean showextendedlabels;	// flag if displaying extended labels
	 
	 boolean CentreBars=false;		// No effect unless MaxBarWidth is set
	
	 Dimension plotsz;				// Size of the graph at the last recalculation
	 
	 Rectangle graphbox;			// Box within "graphgroup" but left of keybox
	 Rectangle axesbox;				// Box within graphbox (set by inset)
	 Rectangle keybox;				// Box for key right of graphbox
	 Rectangle exlabelbox;			// Box for the extended labels below the graph
	 Rectangle scorebox;			// Box below the keybox	
	
	// *** Constructor *************************************************
	 public Graph(String title, int ymin, int ymax, int barwidth, int plotcount,
			  GraphPlot[] graphplots, String colLabels, String extendedColLabels,
			  boolean showextendedlabels) {

		setBackground(Color.white);
		
		// Set fonts
		labelFont=new Font("SansSerif",Font.BOLD,12);
		labelFM=getFontMetrics(labelFont);
		
		exLabelFont=new Font("SansSerif",Font.BOLD,12);
		exLabelFM=getFontMetrics(exLabelFont);
		
		// Copy params
		this.title=title;
		this.ymin=ymin;
		this.ymax=ymax;
		this.maxbarwidth=barwidth;
		
		this.plotcount=plotcount;
		this.graphplots=graphplots;
		numhotspots=0;
		// numhotspots is the largest count among the non-null plots, and every column array is
		// sized to it.
		for (int i=0;i<graphplots.length;i++) {
		gp=graphplots[i];
				if (gp!=null && gp.numhotspots>numhotspots)
				numhotspots=gp.numhotspots;
			}
		
	        colabels=new String[numhotspots];				// Column labels now global and set at connstructtion
		StringTokenizer st=new StringTokenizer(colLabels,","); 
			// Missing comma-separated labels fall back to the column index. For example, "A,B"
			// with 4 hotspots gives A, B, 2, 3.
			for (int i=0;i<numhotspots;i++)
			colabels[i]=st.hasMoreTokens()?st.nextToken():Integer.toString(i);

		extendedcolabels=new String[numhotspots];			// Extended col lables global too
		StringTokenizer stext=new StringTokenizer(extendedColLabels,";");
			// Missing extended labels become empty strings. StringTokenizer skips empty tokens, so
			// "a;;b" gives a, b rather than a, "", b.
			for (int i=0;i<numhotspots;i++) 
			extendedcolabels[i]=stext.hasMoreTokens()?stext.nextToken():"";

		this.showextendedlabels=showextendedlabels;
		
		numactiveplots=0;
		numactivehistograms=0;
		
		// Zero size forces a recalculation on the first paint
	    	plotsz=new Dimension(0,0);
		
		// Define areas of the display
		graphbox=new Rectangle(0, 0, 0, 0);
		axesbox=new Rectangle(0, 0, 0, 0);
		keybox=new Rectangle(0, 0, 0, 0);
		scorebox=new Rectangle(0, 0, 0, 0);
		exlabelbox=new Rectangle(0, 0, 0, 0);
		
		}	// End of constructor
		 
		
	// *************************************************************************************************************
		 
		 public void showplot(int index, boolean show) {
	    if (!show && graphplots[index]!=null) graphplots[index].hide();
	    int i,_numactiveplots=0,_numactivehistograms=0;
		for (i=0;i<plotcount;i++)
				if ( graphplots[i]!=null && graphplots[i].isVisible()) {
				_numactiveplots++;
				if (graphplots[i].histogram) _numactivehistograms++;
				}
	    numactiveplots=_numactiveplots;
	    numactivehistograms=_numactivehistograms;
	    }

		 
	// **************************************************************************************************************
	// Called when graph is resized or data is changed by the Graphcontrols

	public void recalculate() {

		int width=size().width;				// Dimensions for the graph
		int height=size().height;
		// The score is shown only when grading is on and exactly two plots are visible.
		boolean isscore=ZalvaNex_2.applet.showgrade && numactiveplots==2;
			
		// Set the box for the extended labels at the bottom
		if (showextendedlabels) {
			// One line per hotspot plus one spare line and yaxisInset. For 5 hotspots and a
			// 15-pixel font, exh=105, the box is 90 high and the graph loses 105.
			int exh=numhotspots*exLabelFM.getHeight()+yaxisInset+exLabelFM.getHeight();
			exlabelbox.reshape(0,height-exh,width,exh-yaxisInset);
			height-=exh;
			}
	
		// The key takes the rightmost 130 pixels; the graph stops 140 short, leaving a 10-pixel
		// gap.
		graphbox.reshape(0, 0, width-140, height);						// Graph area to left
		keybox.reshape(width-130, 0, 130, isscore?height-40:height);	// Key along the right edge
		scorebox.reshape(width-130, height-40, 130, 40);			// Score box appears below the key
			
		// Set the box for the inside graph only (within the margins).
		axesbox.reshape(
			graphbox.x+inset+xaxisInset,
			graphbox.y+inset+labelFM.getHeight(),				// Space for the title at the top
			graphbox.width-inset*2-xaxisInset,
			graphbox.height-inset*2-labelFM.getHeight()-yaxisInset
			);
											
		// Reset (x)unit in pixels for the available space
		yunit=(float)axesbox.height/(ymax-ymin);
		xunit=(float)axesbox.width/numhotspots;
		// xaxis is the pixel offset of value zero from the top of axesbox. With ymin -100, ymax
		// 100 and a height of 200: yunit=1 and xaxis=100.
		xaxis=(int)(ymax*yunit);

		// Calculate barwidth
		barwidth=numactivehistograms==0?0		// For no histograms...
		:maxbarwidth<0?xunit/numactivehistograms	// For none set, divide space equally
		:maxbarwidth*numactivehistograms>xunit?xunit/numactivehistograms
		:maxbarwidth;									// Else, use as many whole bars as will fit.
			
		// Have all 'visible' graphplots recalculate themselves
		for (int i=0;i<plotcount;i++) {
			if (graphplots[i]!=null && graphplots[i].isVisible())
				graphplots[i].calculate(this);
		}

		// Optimum Score _ calculates a Pearson correlation coefficient for profiles A and B
		// Each is pre-profiled as a graphplot with a float[] array of expression values x0....n
		// Calculations for 2 profiles...
		//	 nSxx=Sum(Xi*Xi) - (Sum(Xi)*Sum(Xi)/N)
		//     nSyy=Sum(Yi*Yi) - (Sum(Yi)*Sum(Yi)/N)
		//     nSxy=Sum(Xi*Yi) - (Sum(Xi)*Sum(Yi)/N)
		//		x=hotspots[] of profile A
		//		y=hotspots[] of profile B
		//     r= nSxy / (sqrt(nSxx*nSyy))
		//
		//	 Normalise to between 0..+100%
			if (isscore) {
			
			GraphPlot pA=null,pB=null;
			
			// Select (any) two visible profiles
			// (already guaranteed that more than one is displayed at this point)
			for (int i=0;i<plotcount;i++)
					if (graphplots[i]!=null && graphplots[i].isVisible()) {
					// Takes the first two visible plots in index order.
					if (pA==null) pA=graphplots[i];
					else if (pB==null) { pB=graphplots[i]; break; }
					}

			// Calculate the score...
			float Sx=0,Sxx=0,Sxy=0,Sy=0,Syy=0;
			// The loop length comes from pA, so pB must hold at least as many values.
			int nHotspots=pA.numhotspots;							// Same as numhotspots per graph
			for (int i=0;i<nHotspots;i++) {
					Sx+=pA.hotspots[i];
					Sy+=pB.hotspots[i];
					Sxx+=pA.hotspots[i]*pA.hotspots[i];
					Syy+=pB.hotspots[i]*pB.hotspots[i];
					Sxy+=pA.hotspots[i]*pB.hotspots[i];
					}
			float nSxx=Sxx-Sx*Sx/nHotspots;
			float nSyy=Syy-Sy*Sy/nHotspots;
			float nSxy=Sxy-Sx*Sy/nHotspots;
			float r;
			// A zero product avoids dividing by zero.
			if ((nSxx*nSyy)==0) r=nSxy; else r=nSxy/(float)Math.sqrt(nSxx*nSyy);

			// Store the score
			score=Math.round(50*(1+r));					// correct for  0..100% (but not intuitive)
			scoretext=Integer.toString(score)+"% match";
			}
			else {
			// A null scoretext tells paint to leave the score box empty.
			score=-1;
			scoretext=null;
			}
	
		}	// End of recalculate()

	
// *********************************************************************************************************
// Repaint for the Graph class; basic infrastructure and labels only
// Drawing of the actual information is delegated to the GraphPlot objects

	public void paint(Graphics g) {

		// Check size to see if graphs have to be rebuilt (initially the zero default).
		if (!plotsz.equals(size())) {
			plotsz=new Dimension(size());
			recalculate();
			}

		// Graph boundary with title and Y-axis labels
		g.setColor(Color.black);
		g.setFont(labelFont);
		g.drawRect(0,0,size().width-1,size().height-1);

		g.drawString(title,
			axesbox.x+(axesbox.width-labelFM.stringWidth(title))/2,			// Centered
			axesbox.y-labelFM.getDescent()-spacing);

		// x and y axis, offset by inset for FontMetrics 
		g.drawLine(axesbox.x,axesbox.y,axesbox.x,axesbox.y+axesbox.height);
		// The x-axis sits at value zero, not at the bottom of the axes box.
		g.drawLine(axesbox.x,axesbox.y+xaxis,axesbox.x+axesbox.width,axesbox.y+xaxis);
		
		// Y axis labels
		String labelstr;
		labelstr=Integer.toString(ymax);		// Max on axis
		g.drawString(labelstr,
			axesbox.x-labelFM.stringWidth(labelstr)-spacing,			
			axesbox.y+labelFM.getHeight()/2);			
		labelstr=Integer.toString(ymin);		// Min on axis
		g.drawString(labelstr,
			axesbox.x-labelFM.stringWidth(labelstr)-spacing,			
			axesbox.y+axesbox.height);
		labelstr="0";							// -ve to same scale as +ve (offset to right centered on zero line)
		g.drawString(labelstr,
			axesbox.x-labelFM.charWidth('0')-spacing,
			axesbox.y+xaxis+5);

		// Column labels		
		for (int i=0;i<numhotspots;i++) {
			g.setColor(Color.black);
			g.drawString(colabels[i],
				Math.round(axesbox.x+xunit*i+xunit/2)-labelFM.stringWidth(colabels[i])/2,		// centered on xunit
				axesbox.y+axesbox.height+yaxisInset);

			// Column separators
			g.setColor(Color.gray);
			g.drawLine(
				axesbox.x+Math.round(xunit*(i+1)),
				axesbox.y,
				axesbox.x+Math.round(xunit*(i+1)),
				axesbox.y+axesbox.height
				);
			}

		// Each GraphPlot go draw itself (or not as required)
		int n=0;
		// n counts histogram plots only, so each bar gets its own slot side by side within a
		// column.
		for (int ig=0;ig<graphplots.length;ig++)
			if (graphplots[ig]!=null && graphplots[ig].histogram) graphplots[ig].drawHistogram(g,this,n++);

		n=0;
		for (int ig=0;ig<graphplots.length;ig++)
			if (graphplots[ig]!=null && graphplots[ig].linegraph) graphplots[ig].drawLinegraph(g,this,n++);
			
		// Totals use a smaller font; labelFont is restored afterwards.
		g.setFont(new Font("SansSerif",Font.PLAIN, 10));

		// Counts histograms in the same order as the histogram loop, so each total gets the index
		// of its own bar.
		n=0;
		for (int ig=0;ig<graphplots.length;ig++) 
			if (graphplots[ig]!=null) {
				if (graphplots[ig].totals) graphplots[ig].drawTotals(g,this,n);
				if (graphplots[ig].histogram) n++;
				}
		
		g.setFont(labelFont);
			
		// Key for profile colors and names
		g.setColor(Color.black);
		// The key height splits into numactiveplots+1 slots. At 200 pixels with 3 plots, rows sit
		// at 50, 100 and 150. mouseDown must use the same layout.
		int toHeight=keybox.height;	// toHeight=offset per label
		if (numactiveplots>0) {
			toHeight=keybox.height/(numactiveplots+1);
		}
		int ky=keybox.y+toHeight;				// ky=first label offset
		for (int ig=0;ig<graphplots.length;ig++) {
			if (graphplots[ig]!=null && graphplots[ig].isVisible()) {
				g.setColor(graphplots[ig].colour);
				g.fillRect(keybox.x,ky-5,10,10);
				g.setColor(Color.black);
				g.drawRect(keybox.x,ky-5,10,10);
				g.drawString(graphplots[ig].name,keybox.x+20,ky+5);
				ky+=toHeight;
				}
			}
		
		// Pearson correlation score for two given profiles
		if (scoretext!=null) {
			g.setFont(labelFont);
			g.setColor(Color.black);
			g.drawString(scoretext,scorebox.x+20,scorebox.y+5);
			}
		
		// Show the extended labels along the bottom if required.
		if ( showextendedlabels ) {
			g.setFont(exLabelFont);
			int py,toh,ttx,tb;
			toh=exLabelFM.getHeight();
			tb=exLabelFM.getDescent();
			for (int i=0;i<numhotspots;i++) {

				ttx=Math.round(axesbox.x+xunit*i);	// Above appropriate column
				// Labels stack upward from the bottom, so label i sits i rows higher. Its leader
				// line runs from the box top to just above it.
				py=exlabelbox.y+exlabelbox.height-(i*toh)-tb;

				int w=exLabelFM.stringWidth(extendedcolabels[i]);

				g.setColor(Color.black);
				g.drawString(
					extendedcolabels[i],
					(w>xunit) ? ttx : Math.round(ttx+xunit/2-w/2),		// Center on column unless too big (left align)
					py
					);

				int tmpx=(int)(ttx+xunit/2);
				g.setColor(Color.black);
				g.drawLine(tmpx,exlabelbox.y,tmpx,py-toh);
				} 
			}
		}	// End of paint for graph

// **************************************************
// Select the profile whose colour key entry was clicked
	
 public boolean mouseDown(Event e, int x , int y) {
	// Repeats the key layout from paint. A click at or above halfway to the next row selects that
	// row. Any click inside the key box is consumed, even below the last row.
	if (keybox.inside(x,y)) {
		int toHeight=keybox.height;		// toHeight=offset per label
		if (numactiveplots>0) {
			toHeight=keybox.height/(numactiveplots+1);
			}
	    	int ky=keybox.y+toHeight;			// ky=first label offset
	    	for (int ig=0;ig<graphplots.length;ig++) {
			if (graphplots[ig]!=null && graphplots[ig].isVisible()) {
		    	if ( y<=ky+toHeight/2 ) {
			    	ZalvaNex_2.applet.profilecontrols.setSelectedProfile(graphplots[ig].name);
				return true;
					}
			 ky+=toHeight;
		     	}
	    	}
	return true;
	}
return false;
}
}
