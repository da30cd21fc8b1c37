/*
 * Drives a homing missile that accelerates toward its target on each axis separately. It leaves a
 * residue atom every second tick. When the target is missing or destroyed, it picks a new one
 * through the model and changes the owner's extraMissile count when the choice falls back to the
 * owner.
 */
package peli;

public class Missile extends Bullet {
	
	private GameEntity target;
	private Player owner;
	private Model world;
	private int tick;
	float xSpeed;
	float ySpeed;
	
	Missile(){
		
	}
	
	/**
	 * The launch unit vector points from the player to the target. Live later treats a zero unit
	 * vector as a reason to retarget.
	 */
	Missile(Player p, GameEntity t, Model model){

		type="Missile1";
		shields=4000;
		if (p.type.matches("Player2")) type="Missile2";
		owner=p;
		originator=p;
		target = t;
		world = model;
		
		deadlyToEnemies=true;
		willBeDrawn=true;
		
		checkCollisions=true;
		isBullet=true;
		
		state="Moving";
		speed=0.08f;
		ySpeed=0;
		xSpeed=0;
		
		tick=0;
		xborder=model.getXsize();
		yborder=model.getYsize();
		xx=p.xx;
		yy=p.yy;
		xVector= target.xx-xx;
		yVector= target.yy-yy;
		length = (float) Math.sqrt(xVector*xVector+yVector*yVector);
		xUnitVector=xVector/length;
		yUnitVector=yVector/length;
		rep = new Atom[1][1];
		rep[0][0]= new Atom(0,0,4);
		rep[0][0].sparkle = true;
	}
	
	public GameEntity getTarget(){
		return target;
	}
	
	
	
	@Override
	public void Live(){
		if (state=="Destroyed") setAlive(false);
		if (!isAlive()){
			
			// On death, the target is told it is no longer being aimed at; which of the two calls
			// is made depends on whether the target is still alive.
			if (!target.isAlive() && target!=originator) ((Enemy) target).beingTargeted(-1f);
			else if (target!=originator)((Enemy) target).releaseTarget();
		}
		tick++;
		if (tick>1)
		{
			world.addToResidue(new Atom(xx,yy,7,0,0,1000));
			tick=0;
		}
		// If the pick returns the owner, extraMissile goes down by one; if it returns null, the
		// missile targets the owner and extraMissile goes up by one.
		if (target==null ||target==owner||target.state=="Destroyed" || (xUnitVector==0&&yUnitVector==0)) {
			target=world.pickTarget(owner);
			if (target==owner) owner.extraMissile--;
		}
		if (target == null){
			target=owner;
			owner.extraMissile++;
		}
		if (target!=null){
			xVector= target.xx-xx;
			yVector= target.yy-yy;
		}
		// Speed grows by 0.08 per tick only while below 1.7 in that direction, so it peaks near
		// 1.76, for example at 1.68 plus 0.08.
		if (xVector>0&&xSpeed<1.7) xSpeed+=speed;
		if (xVector<0&&xSpeed>-1.7) xSpeed-=speed;
		
		if (yVector>0 && ySpeed<1.7) ySpeed+=speed;
		if (yVector<0 && ySpeed>-1.7) ySpeed-=speed;
		xx+=xSpeed;
		yy+=ySpeed;
	
	}
	

}
