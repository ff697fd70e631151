package graph;

import java.util.HashSet;
import java.util.Set;

/**
 * An arc of the Petri net, from _startNode to _endNode
 */
public class Flow {

	public String _startNode;
	public String _endNode;

	public Flow(String startNode, String endNode) {
		_startNode = startNode;
		_endNode = endNode;
	}

	public Set<String> getNodes() {
		// A loop arc, whose start equals its end, gives a set of one node.
		Set<String> nodes = new HashSet<String>();
		nodes.add(_startNode);
		nodes.add(_endNode);
		return nodes;
	}

	// two arcs with the same ends are the same arc
	public boolean equals(Object o) {
		if (!(o instanceof Flow))
			return false;
		Flow f = (Flow) o;
		return _startNode.equals(f._startNode) && _endNode.equals(f._endNode);
	}

	public int hashCode() {
		// Uses the same two ends as equals, so equal arcs hash alike; a null start throws here and
		// in equals.
		return 31 * _startNode.hashCode() + _endNode.hashCode();
	}

	public String toString() {
		return _startNode + "->" + _endNode;
	}

}
