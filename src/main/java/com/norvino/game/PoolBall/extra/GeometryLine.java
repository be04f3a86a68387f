/*
 * Holds a segment's two endpoints in package-private fields that Geometry reads directly; the
 * given PointF objects are stored as they are.
 */
package com.norvino.game.PoolBall.extra;

import android.graphics.PointF;

public class GeometryLine {
		
	     PointF pStart;
	     PointF pEnd;
	    
	     
	public GeometryLine(PointF pStart, PointF pEnd) {
		
		this.pStart = pStart;
		this.pEnd=pEnd;
	}
	

}
