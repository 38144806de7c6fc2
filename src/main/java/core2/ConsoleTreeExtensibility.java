/*
 * Opens a window holding an editable demo tree and passes its mouse events to a listener that
 * drives a ConsoleTreeAnimator. The listener records where the button went down and starts a drag
 * only after the pointer has moved far enough. While the drag lasts it keeps the placeholder
 * following the pointer, and it ends the drag on release.
 */
package core2;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;

/**
 * Esta clase es de prueba
 * 
 */
public class ConsoleTreeExtensibility
{
	public static void main(String[] args)
	{
		new ConsoleTreeExtensibility();
	}

	public ConsoleTreeExtensibility()
	{
		JFrame frame = new JFrame("ConsoleTreeExtensibility");
		JTree tree = new JTree();
		tree.setEditable(true);
		ConsoleTreeAnimator animator = new ConsoleTreeAnimator(tree);
		Listener listener = new Listener(animator);
		tree.addMouseListener(listener);
		tree.addMouseMotionListener(listener);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Closing the window ends the whole process, not just the frame.
				System.exit(0);
			}
		});
		frame.getContentPane().add(new JScrollPane(tree));
		frame.pack();
		frame.setVisible(true);
	}

	static class Listener extends MouseAdapter implements MouseMotionListener
	{
		private ConsoleTreeAnimator animator;

		/**
		 * True only between a startDrag call that returned true and the next release.
		 */
		private boolean dragActive;

		private Point origin;

		public Listener(ConsoleTreeAnimator animator)
		{
			this.animator = animator;
		}

		private boolean sufficientMove(Point anotherPoint)
		{

			int xdist = Math.abs(origin.x - anotherPoint.x);

			int ydist = Math.abs(origin.y - anotherPoint.y);

			// The straight-line distance must exceed 5 pixels. A move of (3,4) gives exactly 5 and
			// does not start a drag, while (4,4) gives about 5.66 and does.
			return Math.sqrt(xdist * xdist + ydist * ydist) > 5;
		}

		public void mousePressed(MouseEvent e)
		{
			origin = e.getPoint();
		}

		public void mouseReleased(MouseEvent e)
		{
			if(dragActive)
			{
				animator.endDrag(e.getPoint());
				dragActive = false;
			}
		}

		public void mouseDragged(MouseEvent e)
		{
			if( !dragActive && sufficientMove(e.getPoint()))
				dragActive = animator.startDrag(origin);
			if(dragActive)
				animator.setPlaceholderLocation(e.getPoint());
		}

		public void mouseExited(MouseEvent e)
		{
			if(dragActive)
				animator.setPlaceholderLocation(e.getPoint());
		}

		public void mouseEntered(MouseEvent e)
		{
			if(dragActive)
				animator.setPlaceholderLocation(e.getPoint());
		}

		public void mouseMoved(MouseEvent e)
		{}
	}
}
