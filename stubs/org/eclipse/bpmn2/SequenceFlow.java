// Stand-in for the Eclipse BPMN2 metamodel (not served by Maven Central): only what this project calls.
package org.eclipse.bpmn2;

public class SequenceFlow extends FlowElement {

	private FlowNode _targetRef;

	public FlowNode getTargetRef() {
		return _targetRef;
	}

	public void setTargetRef(FlowNode targetRef) {
		_targetRef = targetRef;
	}

}
