package graph;

import java.util.HashSet;
import java.util.Set;

public class Net extends HashSet<Flow> {

	public Set<String> getPostSet(String node) {

		Set<String> toReturn = new HashSet<String>();
		for (Flow n : this) {
			if (n._startNode.equals(node)) {
				toReturn.add(n._endNode);
			}
		}

		return toReturn;
	}

	public Set<String> getPreSet(String node) {

		Set<String> toReturn = new HashSet<String>();
		for (Flow n : this) {
			if (n._endNode.equals(node)) {
				toReturn.add(n._startNode);
			}
		}

		return toReturn;
	}

	public Set<String> getAllNodes() {
		Set<String> nodes = new HashSet<String>();
		for (Flow n : this) {
			nodes.addAll(n.getNodes());
		}
		return nodes;
	}

}
