// Stand-in for the Eclipse BPMN2 metamodel (not served by Maven Central): only what this project calls.
package org.eclipse.bpmn2;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

// an EMF object, so that it can stand in a resource's contents
public class DocumentRoot extends MinimalEObjectImpl.Container {

	private Definitions _definitions = new Definitions();

	/**
	 * Never null here; the real getter gives null when none is set.
	 */
	public Definitions getDefinitions() {
		return _definitions;
	}

}
