// Stand-in for the Eclipse BPMN2 metamodel (not served by Maven Central): only what this project calls.
package org.eclipse.bpmn2;

import java.util.ArrayList;
import java.util.List;

public class FlowNode extends FlowElement {

	private List<SequenceFlow> _outgoing = new ArrayList<SequenceFlow>();

	public List<SequenceFlow> getOutgoing() {
		return _outgoing;
	}

}
