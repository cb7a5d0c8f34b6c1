package zaltevo.v0841api00.sam.jal;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A first-in first-out queue of objects. peek and tail look at the two ends, shift moves the
 * head to the tail, dequeue removes the head and returns null when the queue is empty.
 */
public class SimpleQueue
{
	private Vector		m_Elements	= new Vector();


	public synchronized void enqueue(Object element)
	{
		m_Elements.addElement(element);
	}


	public synchronized Object dequeue()
	{
		if (m_Elements.isEmpty())
			return null;

		Object head = m_Elements.firstElement();
		m_Elements.removeElementAt(0);
		return head;
	}


	public synchronized Object peek()
	{
		if (m_Elements.isEmpty())
			return null;

		return m_Elements.firstElement();
	}


	public synchronized Object tail()
	{
		if (m_Elements.isEmpty())
			return null;

		return m_Elements.lastElement();
	}


	/**
	 * Moves the head of the queue to its tail.
	 */
	public synchronized void shift()
	{
		Object head = dequeue();

		if (head != null)
			m_Elements.addElement(head);
	}


	public synchronized int size()
	{
		return m_Elements.size();
	}


	public synchronized Enumeration elements()
	{
		return ((Vector) m_Elements.clone()).elements();
	}
}
