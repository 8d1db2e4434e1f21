package de.galnoza.helloWorld.testGui.keylistener;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * HWKeyListener  
 * fires an event when the Enter-Key is pressed, released, or typed
 * 
 * extend this class and implement the given functions
 * to get your specific events
 * 
 *
 */
public abstract class HWKeyListener implements KeyListener {

	
	@Override
	public void keyPressed(KeyEvent e)
	{
		switch (e.getKeyChar())
		{
		case KeyEvent.VK_ENTER:
			on_ENTER_pressed(e);
			break;
		default:
			break;
		}
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		switch (e.getKeyChar())
		{
		case KeyEvent.VK_ENTER:
			on_ENTER_released(e);
			break;
		default:
			break;
		}
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
		switch (e.getKeyChar())
		{
		case KeyEvent.VK_ENTER:
			on_ENTER_typed(e);
			break;
		default:
			break;
		}
	}
	
	public abstract void on_ENTER_pressed(KeyEvent e);
	public abstract void on_ENTER_released(KeyEvent e);
	public abstract void on_ENTER_typed(KeyEvent e);

}
