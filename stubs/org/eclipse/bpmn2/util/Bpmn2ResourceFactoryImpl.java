// Stand-in for the Eclipse BPMN2 metamodel (not served by Maven Central): only what this project calls.
package org.eclipse.bpmn2.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.bpmn2.DocumentRoot;
import org.eclipse.bpmn2.EndEvent;
import org.eclipse.bpmn2.ExclusiveGateway;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.ParallelGateway;
import org.eclipse.bpmn2.Process;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.StartEvent;
import org.eclipse.bpmn2.Task;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Makes resources that read BPMN 2.0 XML into a DocumentRoot
 */
public class Bpmn2ResourceFactoryImpl extends ResourceFactoryImpl {

	private static final Namespace BPMN = Namespace.getNamespace("http://www.omg.org/spec/BPMN/20100524/MODEL");

	public Resource createResource(URI uri) {
		return new ResourceImpl(uri) {
			protected void doLoad(InputStream inputStream, Map<?, ?> options) throws IOException {
				try {
					getContents().add(read(new SAXBuilder().build(inputStream).getRootElement()));
				} catch (JDOMException e) {
					throw new IOException(e);
				}
			}
		};
	}

	private static DocumentRoot read(Element definitions) {
		DocumentRoot root = new DocumentRoot();
		for (Object p : definitions.getChildren("process", BPMN)) {
			Process process = new Process();
			Map<String, Element> elements = new HashMap<String, Element>();
			Map<String, FlowNode> nodes = new HashMap<String, FlowNode>();
			// the flow nodes, in document order
			for (Object o : ((Element) p).getChildren()) {
				Element element = (Element) o;
				if (!BPMN.equals(element.getNamespace()) || element.getAttributeValue("id") == null)
					continue;
				elements.put(element.getAttributeValue("id"), element);
				String kind = element.getName();
				// Only five kinds get their own class, and every task kind becomes a plain Task;
				// the Eclipse BPMN2 library gives each element type its own class, such as
				// UserTask or InclusiveGateway.
				FlowNode node = kind.equals("startEvent") ? new StartEvent()
						: kind.equals("endEvent") ? new EndEvent()
						: kind.equals("exclusiveGateway") ? new ExclusiveGateway()
						: kind.equals("parallelGateway") ? new ParallelGateway()
						: kind.endsWith("Task") || kind.equals("task") ? new Task() : null;
				if (node != null)
					add(process, nodes, element.getAttributeValue("id"), element, node);
			}
			// the sequence flows, each in its source's outgoing list
			for (Object o : ((Element) p).getChildren("sequenceFlow", BPMN)) {
				Element element = (Element) o;
				SequenceFlow flow = new SequenceFlow();
				flow.setName(element.getAttributeValue("name"));
				flow.setTargetRef(node(process, nodes, elements, element.getAttributeValue("targetRef")));
				node(process, nodes, elements, element.getAttributeValue("sourceRef")).getOutgoing().add(flow);
				process.getFlowElements().add(flow);
			}
			root.getDefinitions().getRootElements().add(process);
		}
		return root;
	}

	// the node of that id; any other element that a sequence flow names is a plain flow node
	private static FlowNode node(Process process, Map<String, FlowNode> nodes, Map<String, Element> elements, String id) {
		// Other elements enter the process only when a sequence flow names them, and then as a
		// plain FlowNode; the library loads every flow element of a process.
		FlowNode node = nodes.get(id);
		if (node == null)
			node = add(process, nodes, id, elements.get(id), new FlowNode());
		return node;
	}

	private static FlowNode add(Process process, Map<String, FlowNode> nodes, String id, Element element, FlowNode node) {
		if (element != null)
			node.setName(element.getAttributeValue("name"));
		nodes.put(id, node);
		process.getFlowElements().add(node);
		return node;
	}

}
