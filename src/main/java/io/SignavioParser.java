package io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Turn a Signavio export into a plain BPMN file
 */
public class SignavioParser {

	/**
	 * Write a copy of signavioFile without what is Signavio's own to a temporary file
	 * - the input file stays untouched; the caller deletes the returned copy
	 */
	public static File process(File signavioFile) throws IOException, JDOMException {
		// The input is only read; everything below changes the in-memory document.
		Document document = new SAXBuilder().build(signavioFile);

		// remove the schema location of the root
		document.getRootElement().removeAttribute("schemaLocation",
				Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance"));

		// remove the Signavio meta data (collected first, as the iterator does not allow removal)
		List<Element> metaData = new ArrayList<Element>();
		// JDOM matches the namespace by URI, so the metadata is found whatever prefix the file
		// gives it.
		Iterator it = document.getDescendants(new ElementFilter("signavioMetaData", Namespace.getNamespace("http://www.signavio.com")));
		while (it.hasNext())
			metaData.add((Element) it.next());
		for (Element element : metaData)
			element.detach();

		// BPMN2PNTest counts files starting with "signavio" in the temp folder to check that the
		// copy gets deleted, so keep that prefix in step.
		File cleanedFile = File.createTempFile("signavio", ".bpmn");
		FileOutputStream out = new FileOutputStream(cleanedFile);
		try {
			new XMLOutputter().output(document, out);
		} finally {
			out.close();
		}
		return cleanedFile;
	}

}
