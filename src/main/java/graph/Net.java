/*
 * Treats a set of flows as directed edges between string nodes, and answers neighbour queries by
 * scanning every flow, so each query takes time linear in the number of flows.
 */
package graph;

import java.util.HashSet;
import java.util.Set;

public class Net extends HashSet<Flow> {

	public Set<String> getPostSet(String node) {

		// Because the result is a set, repeated successors appear once, and a node with no
		// outgoing flow gives an empty set.
		Set<String> toReturn = new HashSet<String>();
		for (Flow flow : this) {
			if (flow._startNode.equals(node)) {
				toReturn.add(flow._endNode);
			}
		}

		return toReturn;
	}

	public Set<String> getPreSet(String node) {

		Set<String> toReturn = new HashSet<String>();
		for (Flow flow : this) {
			if (flow._endNode.equals(node)) {
				toReturn.add(flow._startNode);
			}
		}

		return toReturn;
	}

	public Set<String> getAllNodes() {
		// Builds the union of whatever each flow reports from getNodes.
		Set<String> nodes = new HashSet<String>();
		for (Flow flow : this) {
			nodes.addAll(flow.getNodes());
		}
		return nodes;
	}

}
