/*
 * Plane-geometry helpers on PointF points and GeometryLine segments, reached through one shared
 * instance. Most methods first turn the pStart-to-pEnd vector into a unit direction, then step
 * along it or across it from an endpoint. Each result is a new PointF and no input is changed.
 * When both points of a line coincide the length is zero, so those divisions give NaN coordinates.
 */
package com.norvino.game.PoolBall.extra;

import android.graphics.PointF;

public class Geometry {
	
	private static final Geometry INSTANCE = new Geometry();
	
	public float getPoint2pointDist(PointF _point1, PointF _point2){
		
		return (float) Math.sqrt(  (_point2.x - _point1.x) * (_point2.x - _point1.x)
                                 + (_point2.y - _point1.y) * (_point2.y - _point1.y) );
		
	}
	
	/**
	 * Projects onto the infinite line, not just the segment, because lamba is never clamped: for
	 * line (0,0)-(4,0) and point (1,3), lamba is 1 and the result is (1,0); for point (6,3) it is
	 * (6,0).
	 */
	public PointF getClosestPointOnLine(PointF _point, GeometryLine _gLine){
		
		float dx = _gLine.pEnd.x - _gLine.pStart.x;
		float dy = _gLine.pEnd.y - _gLine.pStart.y;
		
		float mag = (float) Math.sqrt(dx*dx + dy*dy);
		dx /= mag;
		dy /= mag;
		
		float lamba = (_point.x - _gLine.pStart.x)*dx + (_point.y - _gLine.pStart.y)*dy;
		PointF nearestPointOnLine = new PointF(0,0);    
	    nearestPointOnLine.x = _gLine.pStart.x + dx*lamba;
	    nearestPointOnLine.y = _gLine.pStart.y + dy*lamba;
		
		return nearestPointOnLine;
		
	}
	
	/**
	 * The unit direction is turned a quarter turn to (-dy, dx) and stepped dist from pStart: line
	 * (0,0)-(4,0) with dist 2 gives (0,2), and a negative dist lands on the other side.
	 */
	public PointF getPerpendicularPointAtDistance(float dist, GeometryLine _gLine){
		
		float dx = _gLine.pEnd.x - _gLine.pStart.x;
		float dy = _gLine.pEnd.y - _gLine.pStart.y;
		
		float mag = (float) Math.sqrt(dx*dx + dy*dy);
		float tmp = dx;
		                   dx= -dy/ mag;
		                   dy= tmp / mag;
		                   
		PointF target = new PointF(0,0);    
			   target.x = _gLine.pStart.x + dx*dist;
		       target.y = _gLine.pStart.y + dy*dist;
		
		return target;
	}
	
	/**
	 * Uses the unclamped projection, so this is the distance to the infinite line, not to the
	 * segment.
	 */
	public float getPoint2LineShortestDist(PointF _point, GeometryLine _gLine){
		
		PointF closestPoint = getClosestPointOnLine(_point, _gLine);
		
		return getPoint2pointDist(_point, closestPoint);
	}
	
	/**
	 * Only distances are compared: for segment (0,0)-(4,0), point (2,1) has ac and bc near 2.24,
	 * both under 4, so the result is true.
	 */
	public boolean isPointOnLine(PointF _point,  GeometryLine _gLine){
	    float ac = getPoint2pointDist(_gLine.pStart, _point);
	    float bc = getPoint2pointDist(_gLine.pEnd,   _point);
	    float ab = getPoint2pointDist(_gLine.pStart, _gLine.pEnd);
	
	    return ac < ab && bc < ab;
	}
	
	
	
	/**
	 * Tests the sign of the cross product of start-to-mid and start-to-end; collinear points give
	 * false.
	 */
	public boolean isTriangleAreaPositive(PointF _pointStart, PointF _pointMid, PointF _pointEnd ){
		return ((_pointMid.x - _pointStart.x) * (_pointEnd.y - _pointStart.y) > (_pointMid.y - _pointStart.y) * (_pointEnd.x - _pointStart.x));
	}
	
	
	/**
	 * The angle between the two step vectors is turned into the angle at mid: start (0,0), mid
	 * (1,0), end (1,1) gives 90, and three points in a straight row give 180.
	 */
	public float getAngleOfThreePoints(PointF _pointStart, PointF _pointMid, PointF _pointEnd){
		float ab_X = _pointMid.x - _pointStart.x;
		float ab_Y = _pointMid.y - _pointStart.y;
		
		float bc_X = _pointEnd.x - _pointMid.x;
		float bc_Y = _pointEnd.y - _pointMid.y;
		
		float mag_ab = (float) Math.sqrt(ab_X*ab_X + ab_Y*ab_Y);
		float mag_bc = (float) Math.sqrt(bc_X*bc_X + bc_Y*bc_Y);
		
		float abDOTbc = ab_X*bc_X + ab_Y*bc_Y;
		
		float angle = (float) Math.toDegrees( Math.acos( abDOTbc / (mag_ab*mag_bc)) );
		
		return Math.abs(180 - angle);
	}
	
	public PointF getExtendedEndOfLine(GeometryLine _gLine, float dist){
		
		PointF extndedPoint = new PointF(0,0);
		
		float dx = _gLine.pEnd.x - _gLine.pStart.x;
		float dy = _gLine.pEnd.y - _gLine.pStart.y;
		float mag = (float) Math.sqrt(dx*dx + dy*dy);
		dx /= mag;
		dy /= mag;
		
		extndedPoint.x = _gLine.pEnd.x + dx*dist;
		extndedPoint.y = _gLine.pEnd.y + dy*dist;
		
		return extndedPoint;
	}

	/**
	 * Moves pEnd back toward pStart by dist: line (0,0)-(10,0) with dist 3 gives (7,0), and a dist
	 * longer than the line passes beyond pStart.
	 */
	public PointF getReducedEndOfLine(GeometryLine _gLine, float dist){
		PointF reducedPoint = new PointF(0,0);
		
		float dx = _gLine.pEnd.x - _gLine.pStart.x;
		float dy = _gLine.pEnd.y - _gLine.pStart.y;
		float mag = (float) Math.sqrt(dx*dx + dy*dy);
		dx /= mag;
		dy /= mag;
		
		float distFromSource = getPoint2pointDist(_gLine.pStart, _gLine.pEnd) - dist;
		
		reducedPoint.x = _gLine.pStart.x + dx*distFromSource;
		reducedPoint.y = _gLine.pStart.y + dy*distFromSource;
		return reducedPoint;
	}
	
	public static Geometry getInstance(){
		return INSTANCE;
	}

	
}
