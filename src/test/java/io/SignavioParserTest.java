/*
 * Runs SignavioParser on the sample and checks the copy drops Signavio meta data and schema
 * location, keeps task names, and leaves the sample unchanged.
 */
package io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SignavioParserTest {

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void removesWhatIsSignaviosOwn() throws Exception {
		File sample = new File("insuranceClaimHandling.bpmn");
		String original = read(sample);
		File cleaned = SignavioParser.process(sample);
		String text = read(cleaned);
		// The copy is deleted before the asserts, so a failing assert leaves no temporary file.
		cleaned.delete();

		assertFalse(text.contains("signavioMetaData"));
		assertFalse(text.contains("schemaLocation"));
		assertTrue(text.contains("name=\"Register claim\""));
		assertEquals(original, read(sample));
	}

}
