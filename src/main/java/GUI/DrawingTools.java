/*
 * Draws 2D shapes and text with immediate-mode OpenGL and Slick TrueType fonts. The shape methods
 * each wrap their own glBegin/glEnd block, except drawPixel, which only emits a vertex and so must
 * run inside a block the caller opened. The text methods turn on alpha blending around each font
 * draw.
 */
package GUI;

import static org.lwjgl.opengl.GL11.*;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;

public class DrawingTools{
	
	/**
	 * This is static, so each new instance overwrites the width that every instance uses for
	 * centering.
	 */
	private static int xsize; // for justified text only
	private int zoomlevel;
	
	public DrawingTools(int xsize){
		this.xsize=xsize;
	}
	
	/**
	 * The point size is a diameter in pixels. Point smoothing makes the square point round, and it
	 * is switched off afterwards so later points stay square.
	 */
	public static void drawCircle(int x, int y, float r){
		glPointSize(r);
		glEnable(GL_POINT_SMOOTH);
		glBegin(GL_POINTS);
		glVertex2f(x+.5f,y+.5f); // The .5s are needed for precise drawing
		glEnd();
		glDisable(GL_POINT_SMOOTH);
	}
	public static void drawPixel(float x1, float y1){
		glVertex2f(x1+33.5f,y1+.5f);
	}
	
	public static void drawHollowRectangle(float x1, float y1, float x2, float y2, int thickness, byte[] color){
		glLineWidth(thickness);
		glBegin(GL_LINE_LOOP);
		glVertex2f(x1,y1);
		glVertex2f(x2,y1);
		glVertex2f(x2,y2);
		glVertex2f(x1,y2);
		glEnd();
	}
	
	/**
	 * Each corner bracket sits 5 pixels outside the box, with 5-pixel arms. For example, the box
	 * (10,10)-(20,20) gets corners at (5,5) and (25,25).
	 */
	public static void drawTargetting(int x1, int y1, int x2, int y2, int percentage){
		glLineWidth(3.f);
		x1-=5;
		y1-=5;
		x2+=5;
		y2+=5;
		
		drawAngle(x1,y1+5,x1,y1,x1+5,y1);
		drawAngle(x1,y2-5,x1,y2,x1+5,y2);
		drawAngle(x2-5,y1,x2,y1,x2,y1+5);
		drawAngle(x2,y2-5,x2,y2,x2-5,y2);
	}
	
	public static void drawAngle(int x1, int y1, int x2, int y2, int x3, int y3){
		glBegin(GL_LINE_STRIP);
		
		glVertex2f(x1,y1);
		glVertex2f(x2,y2);
		glVertex2f(x3,y3);
		
		glEnd();
	}
	
	public static void drawRectangle(float x1, float y1, float x2, float y2){
		// Two triangles share the top-right to bottom-left diagonal and together fill the
		// rectangle.
		glBegin(GL_TRIANGLES);
		
		glVertex2f(x1,y1); // Top left
		glVertex2f(x2,y1); // Top right
		glVertex2f(x1,y2); // Bottom left
		
		glVertex2f(x2,y1); // Top right
		glVertex2f(x1,y2); // Bottom left
		glVertex2f(x2,y2); // Bottom right
		
		glEnd();
	}

	public void drawTextArray(TrueTypeFont f, ArrayList<String> ss, int x, int y, Color c, boolean justified){
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA,GL_ONE_MINUS_SRC_ALPHA);
		int j=0;
		for(String k : ss){
			// j is incremented before it is used, so the first line is drawn one font height below
			// y rather than at y.
			j++;
			if(justified){
				drawJustifiedText(f, y+j*f.getHeight(), k, c);
			}else{
			drawText(f,x,y+j*f.getHeight(),k,c);
			}
		}
		glDisable(GL_BLEND);
	}
	
	public void drawJustifiedText(TrueTypeFont f, int y, String s, Color c){
		// With xsize 800 and a text width of 200, the text is drawn at x=300. Integer division
		// drops an odd leftover pixel.
		f.drawString((xsize-f.getWidth(s))/2, y, s, c);
	}
	public static void drawText(TrueTypeFont f, float x, float y, String s, Color c){
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA,GL_ONE_MINUS_SRC_ALPHA);
		f.drawString(x, y, s, c);
		glDisable(GL_BLEND);
	}
}
