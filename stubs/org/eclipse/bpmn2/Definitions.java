// Stand-in for the Eclipse BPMN2 metamodel (not served by Maven Central): only what this project calls.
package org.eclipse.bpmn2;

import java.util.ArrayList;
import java.util.List;

public class Definitions {

	private List<RootElement> _rootElements = new ArrayList<RootElement>();

	public List<RootElement> getRootElements() {
		return _rootElements;
	}

}
