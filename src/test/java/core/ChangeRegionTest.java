/*
 * Builds small nets from pairs of node names and checks the static, dynamic and minimal change
 * regions of ChangeRegion, once for a net with one added arc and once for two identical nets.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import graph.Flow;
import graph.Net;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ChangeRegionTest {

	// a net of the arcs nodes[0] -> nodes[1], nodes[2] -> nodes[3], ...
	private static Net net(String... nodes) {
		Net net = new Net();
		// An odd count of names throws ArrayIndexOutOfBoundsException at nodes[i + 1].
		for (int i = 0; i < nodes.length; i += 2)
			net.add(new Flow(nodes[i], nodes[i + 1]));
		return net;
	}

	private static Set<String> set(String... nodes) {
		return new HashSet<String>(Arrays.asList(nodes));
	}

	@Test
	public void regionsOfAnAddedArc() {
		Net oldNet = net("A", "p1", "p1", "B", "B", "p2", "p2", "C");
		// the new net may skip B
		Net newNet = net("A", "p1", "p1", "B", "B", "p2", "p2", "C", "p1", "C");

		// The only new arc is p1->C, so the expected static region is just its two ends.
		assertEquals(set("p1", "C"), ChangeRegion.staticChangeRegion(oldNet, newNet));
		Set<String> DC = ChangeRegion.dynamicChangeRegion(oldNet, newNet);
		assertEquals(set("p1", "B", "p2", "C"), DC);
		// The expected minimal region drops p1 from the dynamic one, leaving B, p2 and C.
		assertEquals(set("B", "p2", "C"), ChangeRegion.minimalChangeRegion(ChangeRegion.combinedGraph(oldNet, newNet), DC));
	}

	@Test
	public void identicalNetsHaveEmptyRegions() {
		Net oldNet = net("A", "p1", "p1", "B");
		Net newNet = net("A", "p1", "p1", "B");

		assertTrue(ChangeRegion.staticChangeRegion(oldNet, newNet).isEmpty());
		Set<String> DC = ChangeRegion.dynamicChangeRegion(oldNet, newNet);
		assertTrue(DC.isEmpty());
		assertTrue(ChangeRegion.minimalChangeRegion(ChangeRegion.combinedGraph(oldNet, newNet), DC).isEmpty());
	}

}
