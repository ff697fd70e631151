/*
 * Compares the insurance sample with its changed version through BPMNChangeRegion and expects
 * three tasks as the minimal change region, then compares the sample with itself on the same
 * convertor and expects an empty one.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class BPMNChangeRegionTest {

	@Test
	public void minimalChangeRegionOfTheSamples() {
		BPMNChangeRegion crConvertor = new BPMNChangeRegion();
		assertEquals(new HashSet<String>(Arrays.asList("Check policy", "Assess damage", "Request expert report")),
				crConvertor.getMinimalChangeRegion("insuranceClaimHandling.bpmn", "insuranceClaimHandling-Changed.bpmn", true));
		// the same convertor, used again, forgets the earlier models
		assertTrue(crConvertor.getMinimalChangeRegion("insuranceClaimHandling.bpmn", "insuranceClaimHandling.bpmn", true).isEmpty());
	}

}
