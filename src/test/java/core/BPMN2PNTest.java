/*
 * Converts the Signavio sample with BPMN2PN and checks chosen arcs of the net, its arc count, the
 * converter's name and node maps, and that no extra file starting with signavio stays in the
 * temporary directory.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import graph.Flow;
import graph.Net;

import java.io.File;

import org.eclipse.bpmn2.ExclusiveGateway;
import org.junit.Test;

public class BPMN2PNTest {

	// the temporary copies that SignavioParser has written
	private static int signavioCopies() {
		int copies = 0;
		// Older files with that prefix are counted too, so the test compares counts before and
		// after rather than expecting zero.
		for (String name : new File(System.getProperty("java.io.tmpdir")).list())
			if (name.startsWith("signavio"))
				copies++;
		return copies;
	}

	@Test
	public void signavioSampleToPetriNet() {
		File sample = new File("insuranceClaimHandling.bpmn");
		int copies = signavioCopies();
		BPMN2PN converter = new BPMN2PN();
		Net net = converter.createPetriNet(true, sample);

		// a place between two transitions
		assertTrue(net.contains(new Flow("STARTEvent", "sSTARTEvent-Register claim")));
		// Expected place names are s, source, dash, target, as in sSTARTEvent-Register claim after
		// STARTEvent.
		assertTrue(net.contains(new Flow("sSTARTEvent-Register claim", "Register claim")));
		assertTrue(net.contains(new Flow("AND1", "sAND1-Check policy")));
		// direct arcs into and out of an exclusive gateway's place
		assertTrue(net.contains(new Flow("AND2", "XOR3")));
		assertTrue(net.contains(new Flow("XOR3", "Pay compensation")));
		assertTrue(net.contains(new Flow("sClose claim-ENDEvent", "ENDEvent")));
		assertEquals(20, net.size());
		assertTrue(converter._nameToNode.get("XOR3") instanceof ExclusiveGateway);
		assertEquals("XOR3", converter._nodeToName.get(converter._nameToNode.get("XOR3")));

		// only the temporary copy is deleted
		assertTrue(sample.exists());
		assertEquals(copies, signavioCopies());
	}

}
