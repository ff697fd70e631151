// Stand-in for the Eclipse BPMN2 metamodel (not served by Maven Central): only what this project calls.
package org.eclipse.bpmn2;

import java.util.ArrayList;
import java.util.List;

public class Process extends RootElement {

	private List<FlowElement> _flowElements = new ArrayList<FlowElement>();

	public List<FlowElement> getFlowElements() {
		return _flowElements;
	}

}
