package com.norvino.game.PoolBall.extra;

import android.graphics.PointF;
import android.util.Log;

import com.norvino.game.PoolBall.manager.ResourceManager;

import java.util.LinkedList;

import org.andengine.entity.primitive.Line;
import org.andengine.util.color.Color;

/**
 * This class provides singleton PC shot related computation functions.
 *
 */
public class ComputerShot {

	private static final ComputerShot INSTANCE = new ComputerShot();
	private float CUE_BALL_X;
	private float CUE_BALL_Y;
	private float shotForce;
	private float shotAngle;
	private boolean isComputerSolid;
	/**
	 * Holds Line entities that clearAllLines detaches and disposes.
	 */
	private LinkedList lineLL = new LinkedList();
	private LinkedList targetPointsLL = new LinkedList(); 
	

	/**
	 * The ball radius in scene units; two radii is the distance between centres of touching balls.
	 */
	private float RADIUS_BALL = 9.4f;
	private int startBall = 1;
	private int endBall = 15;
	
	/**
	 * Arrays are sized 17 and 7 so balls 1 to 16 and holes 1 to 6 are used by number; index 0 is
	 * unused.
	 */
	private boolean[] isDirectShot = new boolean[17];
	private boolean[][] isDirectHoles = new boolean[17][7];
	private float[] shootRankofBall = new float[17];
	private int[] bestHole = new  int[17];
	
	public ComputerShot() {
	}

	/**
	 * initAIPreConfig Function to initialize variables and data structures before each move
	 * parameters sent to this function : balls positions, holes positions
	 */
 
	private void initAIPreConfig(PointF[] ballsXY, PointF[] holesXY) {
		// get cue ball position
		CUE_BALL_X = ballsXY[16].x;
		CUE_BALL_Y = ballsXY[16].y;

		for(int i=1; i<=16 ; i++)
		{
			isDirectShot[i] = true;
			shootRankofBall[i] = -1;
			bestHole[i] = 1;
			for(int j=1; j<=6 ; j++)
			{
				isDirectHoles[i][j] = true;
			}
		}

	}
	
	/**
	 * findDirectShots Function to find out what balls are available for direct shots
	 * note that a ball may be hidden by another ball but still be able to get a hit at it after
	 * the an extended hit vector is somewhat drastically modified
	 * algo overview: a direct line b/w the cue ball and possible target ball is checked for intersection
	 * with other ball positions. if there is no intersection, the target ball is a direct hit target.
	 * 
	 */
	private void findDirectShots(PointF[] ballsXY) {
		
		// Direct shot testing - LEVEL ONE
		for(int i =startBall; i<=endBall;i++) // only our side balls
		{
			// if a ball is fallen in a hole
			if( ballsXY[i].x <= 0.0f && ballsXY[i].y <= 0.0f )
			{
				isDirectShot[i] = false;
			}
			else
			{
				// check if the path from cue ball to target ball is clear
				isDirectShot[i] =  noBallsBetweenAB(CUE_BALL_X, CUE_BALL_Y, ballsXY[i].x, ballsXY[i].y, i, ballsXY);
				if(isDirectShot[i] == true)
					drawLine(CUE_BALL_X,CUE_BALL_Y,ballsXY[i].x,ballsXY[i].y, Color.YELLOW);
			}
				
		}
		return;
	}	
	
	/**
	 * findDirectHoles Function to find out if the holes are directly hitable or not the ones available for direct hits
	 * note that a hole may be hidden by balls but still be able to get a hit at it after the an extended 
	 * hit vector is somewhat drastically modified
	 * algo overview: a direct line b/w the target ball and target hole is checked for intersection
	 * with other ball positions. if there is no intersection, the target hole is a direct hit target,
	 * note, this does not take angular acuteness of the cue stick and ball during a shot into consideration
	 */
	private void findDirectHoles(PointF[] ballsXY, PointF[] holesXY) {
	
		
		// Path testing for each ball->hole pair 
		for(int i =startBall; i<=endBall;) // only our side balls
		{
			for(int j=1;j<=6;j++)
			{
				if (ballsXY[i].x<0.0f && ballsXY[i].y<0.0f)
				{
					// this ball is already sunk, no need for any path checks
					isDirectHoles[i][j]=false;
				}
				else
				{
					isDirectHoles[i][j] = noBallsBetweenAB(ballsXY[i].x, ballsXY[i].y, 
											holesXY[j].x, holesXY[j].y,i,ballsXY);
				}
			}
			i++;
		}			

	}
	
	/**
	 * findHitAtLevelOne Function to find best hit possibilities at level 1 check i.e. no compensation for
	 * collisions along the route of the cue ball
	 * algo overview : for each ball, check all the holes that are reachable (line of hit from ball -> hole does
	 * not have another ball)
	 */
	public void findHitAtLevelOne(PointF[] ballsXY, PointF[] holesXY) {
		for(int i =startBall; i<=endBall;i++) // only our side balls
		{		
			// if the ball has already fallen in a whole, no use evaluating
			if(ballsXY[i].x<0.0f && ballsXY[i].y<0.0f)
				continue;
			
			// if the ball is isolated, i.e. no direct shot is possible thru this ball, then no use evaluating
			if(isDirectShot[i] == false)
				continue;
			
			float tempAng,maxAng=0.0f;
			int bestHole=1;
			boolean isIntermediateBallClear;
			
			for(int j=1;j<=6;j++)
			{
				
				if(isDirectHoles[i][j] == true)
				{
					// trying to avoid extremely acute angles here
					if(j==2)
					{
						float tempAng2 = angleABC(ballsXY[i].x,ballsXY[i].y,holesXY[2].x,holesXY[2].y, holesXY[1].x,holesXY[1].y);
						if(tempAng2<30.0f || tempAng2>150)
							continue;
					}
					else if(j==5)
					{
						float tempAng2 = angleABC(ballsXY[i].x,ballsXY[i].y,holesXY[5].x,holesXY[5].y, holesXY[6].x,holesXY[6].y);
						if(tempAng2<30.0f || tempAng2>150)
							continue;
					}
					
					// A larger angle means a straighter line from cue ball through ball to hole,
					// so the largest one wins.
					tempAng = angleABC(CUE_BALL_X,CUE_BALL_Y,
										ballsXY[i].x,ballsXY[i].y,
										holesXY[j].x,holesXY[j].y);
					
					// what/where is the after ball hit effect ?
					// extend the ball hit vector by 2R distance
					PointF targetPoint = extndedPointofABatBwithDistD(holesXY[j].x,holesXY[j].y,
							 ballsXY[i].x,ballsXY[i].y,
							 2*RADIUS_BALL);
					
					// is the shot possible with the ball at targetPoint position
					isIntermediateBallClear = noBallsBetweenAB(CUE_BALL_X,CUE_BALL_Y,
											 targetPoint.x,targetPoint.y,
											 i,ballsXY);										

					
					if(isIntermediateBallClear == true)			
					{
						// targetPoint, i ball, hole j is a possible shot, is this the best ?
						if(tempAng>=maxAng)
						{
							maxAng = tempAng; //angle with this shot
							bestHole = j;
						}	
					}
				}
			}
			
			// done traversing thru all holes
			shootRankofBall[i] = maxAng;
			this.bestHole[i] = bestHole;
			drawLine(ballsXY[i].x,ballsXY[i].y,holesXY[bestHole].x,holesXY[bestHole].y, Color.RED);			
			
		}
		
		// done traversing thru all balls
		
	}

	/**
	 * findBestHit Compares the best hits in each range
	 * no params
	 * does not return anything
	 * note that most of the computation is done internally within this function
	 */
	private void findBestHit(PointF[] ballsXY, PointF[] holesXY) {
		float tempAng = 0;
		int bestBall2Shot=1,bestHole2Shot;
		float highestRank=0;
		bestHole2Shot = 1;
		
		// the ball which gives the highest angle wins
		for(int i=endBall; i>=startBall; i--)
		{
			// sunken ball
			if(ballsXY[i].x < 0.0f || ballsXY[i].y < 0.0f)
				continue;
			
			// until a shot ranks, the lowest of our own balls still on the table is the target
			if(highestRank == 0)
				bestBall2Shot = i;
			
			// not easy to shoot straight away
			if(isDirectShot[i]==false)
				continue;
			
			tempAng = shootRankofBall[i];
			
			if(tempAng > highestRank)
			{
				highestRank = tempAng;
				bestBall2Shot = i;
				bestHole2Shot = bestHole[i];
			}
		}

		PointF targetPoint = extndedPointofABatBwithDistD(holesXY[bestHole2Shot].x,holesXY[bestHole2Shot].y,
				 ballsXY[bestBall2Shot].x,ballsXY[bestBall2Shot].y,2*RADIUS_BALL);
		
		
		drawLine(ballsXY[bestBall2Shot].x,ballsXY[bestBall2Shot].y,targetPoint.x,targetPoint.y, Color.BLUE);
		
		// The shot aims from the cue ball at the contact point, not at the ball centre.
		getAngle(CUE_BALL_X,CUE_BALL_Y,targetPoint.x,targetPoint.y);
		
	}
	
	/**
	 * runAI Runs AI decision making algos and draws hit vector lines on table
	 * note that most of the computation is done internally within this function
	 */
	public void runAI_forBestShot(PointF[] ballsXY, PointF[] holesXY)
	{
		
		clearAllLines();
		// init here
		initAIPreConfig(ballsXY,holesXY);			
		
		// find direct shots 
		findDirectShots(ballsXY);

		
		// find straight-line holes for direct shot for each ball
		findDirectHoles(ballsXY,holesXY);
		

		// LEVEL ONE decisions
		findHitAtLevelOne(ballsXY,holesXY);
		
		
		// compare all the metrics and find the best possible shot
		findBestHit(ballsXY,holesXY);
	}
	
	private void getAngle(float Ax, float Ay, float Bx, float By)
	{
		
		float angle;
		// A small shift stops division by zero for a vertical line; the result is then about plus
		// or minus 90 degrees.
		if(Bx==Ax)
			Bx += 0.001;
		
		float slope;
		slope = (By-Ay) / (Bx-Ax);
		
		
		angle = (float) Math.toDegrees(Math.atan(slope));
		// atan only spans -90 to 90, so targets to the left get 180 added; the angle then ranges
		// from -90 to 270.
		if(Ax>Bx)
		{
			angle += 180;
		}
		setShotAngle(angle);
	}
	
	/**
	 * point2LineShortDist Function to calculate the shortest
	 * distance from a point to a line drawn b/w two other points in space
	 * 
	 * Ax,Ay and Bx,By are two points that form a line
	 * Cx,Cy is the point of interest
	 * 
	 * returns the distance between C and its projection D on line AB
	 */	
	private float point2LineShortDist(float Ax, float Ay, float Bx, float By, float Cx, float Cy)
	{
		
		float Dx,Dy,magAB,c1, dist;
		Dx = Bx-Ax;
		Dy = By-Ay;
		magAB = (float) Math.sqrt( Dx*Dx + Dy*Dy);
		// This divides by zero when A and B coincide, giving NaN.
		Dx /= magAB; // dx is now unit size, 1
		Dy /= magAB;
		
		// find ctr(D) i.e. the point on line where perpendicular from C meets
		c1 = (Cx-Ax) * Dx + (Cy-Ay) * Dy; // magnitude project point of c onto unit vector L
		Dx *= c1; // projection is now a 2D vector, x dir
		Dy *= c1; // same, y dir
		Dx += Ax;
		Dy += Ay;
		
		dist = point2pointDist(Cx,Cy,Dx,Dy);
		
		return dist;
		
	}
	
	/**
	 * this function tells you whether a point falls along a line b/w two other points
	 * e.g. <4,8>, <2,6>, <3,7>
	 */
	public boolean isPointOverLine(float x1,float y1, float x2,float y2, float P1, float P2)
	{
		
		float AC, BC, AB;
		AC = point2pointDist(x1,y1,P1,P2);
		BC = point2pointDist(x2,y2,P1,P2);
		AB = point2pointDist(x1,y1,x2,y2);
		
		// The point counts as between A and B only if it is closer to each end than the ends are
		// to each other; for A(4,8), B(2,6), C(3,7) both distances are about 1.41 against 2.83.
		if(AC<AB && BC<AB)
			return true;
		
		return false;
	}
	
	/**
	 *  Finds point to point distance between two points in space
	 *  e.g. <p1,p2> <p3,p4> and finds magnitude
	 *  note that a precision loss is involved due to return
	 *  data type, adjusting to a float value and further
	 *  square root operation
	 */
	public float point2pointDist(float x1,float y1,float x2,float y2)
	{
		
		return (float) Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
	}
	/*
	 * Function to get the angle ABC given the coordinates of each 3-point
	 * note: does not actually calulcated the angle within the bounds of inclusion
	 * of B-A, B-C vectors i.e. does not follow rotation order
	 * returns angle in degrees
	 */
	private float angleABC(float Ax, float Ay, float Bx, float By, float Cx, float Cy)
	{
		float a,b,c,d,e;
		
		a = Bx-Ax; // x-coord of System1 diff vector
		b = By-Ay; // y-coord of System1 diff vector
		c = Cx-Bx; // x-coord of System1 diff vector
		d = Cy-By; // y-coord of System1 diff vector 
		
		float ang; // float val of the angle
		
		// magnitude of both the vectors
		e = (float) Math.sqrt(a*a + b*b);
		float f = (float) Math.sqrt(c*c + d*d);
		
		float aC = (a*c + b*d); // DOT Product
		// The result is NaN when either vector is zero length.
		ang = (float) Math.toDegrees(Math.acos( (aC )/ (e*f)));
		
		// Turning 180 minus the vector angle makes a straight line through B read 180 degrees; a
		// right angle stays 90.
		ang = Math.abs(180-ang);
		return ang;
	}

		
	/**
	 * noBallsBetweenAB Checks whether there are too any ball positions in the line segment AB
	 * returns a TRUE if clear i.e. no ball positions lie on the vector AB
	 * returns a FALSE if AB line segment is not clear
	 * note that this function does not check whether hull intersections between the line and ball positions 
	 * are possible or not. This is a space intersection check.
	 */
	private boolean noBallsBetweenAB(float Ax, float Ay, float Bx, float By, int target_ball, PointF[] ballsXY)
	{
		for(int i=1;i<=15;) //looping thru all the balls except cueball (#16)
		{
			if(i == target_ball)
			{
				i++;
				continue;
			}
			
			// Any ball with negative x is skipped as sunk here, without checking y.
			if(ballsXY[i].x<0.0f)
			{
				i++;
				continue;
			}
			float dist = point2LineShortDist(Ax, Ay, Bx, By, ballsXY[i].x, ballsXY[i].y);
			// A ball blocks only if within two radii of the line and also lying between A and B.
			if(dist<2*RADIUS_BALL)
			{
				if(isPointOverLine(Ax,Ay,Bx,By,ballsXY[i].x,ballsXY[i].y)==true)
					return false;
			}
			i++;
		}
		
		return true;
	}
	
	/**
	 * extndedPointofABatBwithDistD
	 *  Extends a line segment to a distance of D from the one end
	 */
	public PointF extndedPointofABatBwithDistD(float Ax,float Ay,float Bx,float By,float D)
	{
		PointF extndedPoint = new PointF(0.0f,0.0f);
		
		// unit vector of AB and multiplied by final distance (D)
		// divided by current distance (AB)
		extndedPoint.x = ((Bx-Ax) / point2pointDist(Ax,Ay,Bx,By))*D + Bx;
		extndedPoint.y = ((By-Ay) / point2pointDist(Ax,Ay,Bx,By))*D + By;
		
		return extndedPoint;
	}
	
	private void printDirectShotsList()
	{
		for(int i=1;i<=15;i++)
			if(isDirectShot[i])
				Log.e("Ball ",i+"    direct shot target");
			else
				Log.e("Ball ",i+"    not in direct target");
	}
	
	private void printDirectHolesList()
	{
		for(int i=1;i<=15;i++)
		{
			Log.e("Count Ball ",i+"    direct hole list  ");
			for(int j=1;j<=6;j++)
			{
				Log.e("hole ",j+"  "+isDirectHoles[i][j]);
			}
		}
	}
	
	
	private void drawLine(float Ax,float Ay,float Bx, float By, Color color)
	{	
	}
	
	public float getShotAngle(){
		return this.shotAngle;
	}

	public float getShotForce(){
		return this.shotForce;
	}

	public void setShotAngle(float shotAngle){
		this.shotAngle = shotAngle;
	}
	
	public void setShotForce(float shotForce)
	{
		this.shotForce = shotForce;
	}

	public void setComputerBallType(boolean isComputerSolid) {
		this.isComputerSolid = isComputerSolid;
		
		if(isComputerSolid)
		{
			// Solids are balls 1 to 7 and stripes 9 to 15; ball 8 is left out of both.
			startBall = 1;
			endBall = 7;
		}
		else
		{
			startBall = 9;
			endBall = 15;
		}
	}

	/**
	 * This restricts targets to ball 8 only.
	 */
	public void setTarget8Ball() {
		
		startBall = 8;
		endBall = 8;
		
	}
	
	public void clearAllLines(){
		for(int i=0;i<lineLL.size();i++)
		{
			final Line line = (Line) lineLL.get(i);
			// Lines are detached on the update thread, but dispose is called at once on the
			// calling thread.
			ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {			
				@Override
				public void run() {
					line.detachSelf();				
				}
			});
			line.dispose();
			
		}
		lineLL.clear();
		
	}
	
	public float getBallRadius(){
		return RADIUS_BALL;
	}
	
	public static ComputerShot getInstance()
	{
		return INSTANCE;
	}
	
}
