package util;

import org.eclipse.bpmn2.Definitions;
import org.eclipse.bpmn2.DocumentRoot;
import org.eclipse.bpmn2.util.Bpmn2ResourceFactoryImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * Load a BPMN file with EMF
 */
public class EMFHelper {

	/**
	 * Load the BPMN file at path as an EMF resource
	 */
	public Resource load(String path) {
		// A fresh resource set on each call, so resources from an earlier load are never shared.
		ResourceSet resourceSet = new ResourceSetImpl();
		// read every file as BPMN, whatever its extension (the cleaned Signavio copy is a temporary file)
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
				.put(Resource.Factory.Registry.DEFAULT_EXTENSION, new Bpmn2ResourceFactoryImpl());
		// This call does the loading; a missing or unreadable file ends in an unchecked exception,
		// not null.
		return resourceSet.getResource(URI.createFileURI(path), true);
	}

	/**
	 * Return the root definitions element of a loaded BPMN resource
	 */
	public Definitions getRootDefinitionElement(Resource resource) {
		// Expects a DocumentRoot first; empty contents throw IndexOutOfBoundsException, another
		// root type throws ClassCastException.
		return ((DocumentRoot) resource.getContents().get(0)).getDefinitions();
	}

}
