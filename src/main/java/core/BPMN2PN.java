package core;

import graph.Flow;
import graph.Net;

import io.SignavioParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.bpmn2.Definitions;
import org.eclipse.bpmn2.EndEvent;
import org.eclipse.bpmn2.ExclusiveGateway;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.FlowNode;
import org.eclipse.bpmn2.ParallelGateway;
import org.eclipse.bpmn2.RootElement;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.StartEvent;
import org.jdom.JDOMException;

import util.EMFHelper;

/**
 * Convert BPMN Process model to Petri Net
 */
public class BPMN2PN {
	
	/**
	 * AND and XOR share this counter, so unnamed gateways are numbered in traversal order, e.g.
	 * AND1, XOR2, XOR3.
	 */
	private int _stateCounter = 1;								// number for numbering the XORs and ANDs
	public HashMap<FlowNode, String> _nodeToName = new HashMap<FlowNode, String>();		// Map to store the name to the process node
	public HashMap<String, FlowNode> _nameToNode = new HashMap<String, FlowNode>();		// Map to store the process node name to the a node
	
	// graph to store instances of Flow, each of which represent an arc in the petri net
	public Net _net = new Net();
	
	// set to store the visited process nodes (so in cyclic cases repeated exploration of the same flow can be avoided)
	private Set<FlowNode> _visited = new HashSet<FlowNode>();
	
	
	public static void main(String[] args) {
		// testing combined net
		BPMN2PN transOldNet = new BPMN2PN();
		BPMN2PN transNewNet = new BPMN2PN();
		Net oldNet = transOldNet.createPetriNet(true, new File("insuranceClaimHandling.bpmn"));
		Net newNet = transNewNet.createPetriNet(true, new File("insuranceClaimHandling-Changed.bpmn"));
		
		System.out.println("OldNet: " + oldNet);
		System.out.println("NewNet: " + newNet);
		
		Net ON = ChangeRegion.combinedGraph(oldNet, newNet);
		System.out.println("ON: " + ON);
		
		Set<String> SC = ChangeRegion.staticChangeRegion(oldNet, newNet);
		System.out.println("SC: " + SC);
		
		Set<String> DC = ChangeRegion.dynamicChangeRegion(oldNet, newNet);
		System.out.println("DC: " + DC);
		
		Set<String> MC = ChangeRegion.minimalChangeRegion(ON, DC);
		System.out.println("MC: " + MC);

	}
	
	/**
	 * Create a Petri Net from a BPMN Process Model file
	 * - The flag signavio indicates whether to first process the file with the Signavio parser 
	 * - inputFile is the BPMN file whose associated Petri Net will be returned
	 * - Return a Petri Net as an instance of Net 
	 */
	public Net createPetriNet(boolean signavio, File inputFile) {
		// Preliminary processing
		File originalFile = inputFile;
		if(signavio){
			// If parsing throws, inputFile still points at the original file, so that file is
			// loaded and the delete below is skipped.
			try {
				inputFile = SignavioParser.process(inputFile);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JDOMException e) {
				e.printStackTrace();
			}
		}
		
		// Proper processing
		EMFHelper emfHelper = new EMFHelper();
		// Create Process instance
		_net = createPetriNet(emfHelper.getRootDefinitionElement(emfHelper.load(inputFile.getAbsolutePath())));
		
		// Remove temporary files
		// (remove the temporary file returned by Signavio, never the input file itself)
		if(signavio && inputFile != originalFile)
			inputFile.delete();
		
		return _net;
	}
	
	/**
	 * Create a Petri Net from a loaded BPMN model
	 * - model is the root definitions element of the BPMN model
	 * - Return the Petri Net as an instance of Net 
	 */
	public Net createPetriNet(Definitions model) {
		// start from an empty net and new names (the converter may already have converted a model)
		_net = new Net();
		_visited.clear();
		_nodeToName.clear();
		_nameToNode.clear();
		_stateCounter = 1;
		
		// go through all flow elements in the process
		for(RootElement rootElement : model.getRootElements())
			if(rootElement instanceof org.eclipse.bpmn2.Process)
				// get the set of flow elements of the process
				for(FlowElement flowElement : ((org.eclipse.bpmn2.Process)rootElement).getFlowElements())
					if(flowElement instanceof StartEvent){ // To create the petri net, start from the start nodes
						// Every start event seeds a walk, and all walks share _visited, so a node
						// reachable from two starts is expanded only once.
						createPetriNet((FlowNode)flowElement, _net);
					}
					
		return _net;
	}
	
	/**
	 * Create a Petri Net from a BPMN Process Model (starting from the Start Event)
	 * - The BPMN file has already been imported into the Java workspace as a Process instance in the latter method
	 * - start is a node in the BPMN model from which the creation will start
	 * - net is the graph that will be populated with instances of Flow to represent the objects of the created Petri Net
	 */
	public void createPetriNet(FlowNode start, Net net) {
		
			// find the outgoing arcs of the node
			for(SequenceFlow sf : start.getOutgoing()){
				FlowNode target = sf.getTargetRef(); // get the target of the arc
				// get the names of the from and to nodes
				String startName = getName(start);
				String targetName = getName(target);
				
				// XOR gateways are linked to their neighbours directly. Any other pair, including
				// two XORs, gets a new node s<from>-<to> between them. Example: task A to task B
				// gives A, sA-B, B, while A to XOR1 stays a single arc.
				if(! (start instanceof ExclusiveGateway ^ target instanceof ExclusiveGateway) ){
					// case OR/AND
					net.add(new Flow(startName, "s" + startName + "-" + targetName)); // add sf to net
					net.add(new Flow("s" + startName + "-" + targetName, targetName)); // add sf to net
				} else {
					// if only one of the vertices is an XOR-Gatway (i.e., the edge can be directly added to the net)
					net.add(new Flow(startName, targetName));
				}
												
				// go through all outgoing arcs, and process the next nodes recursively
				_visited.add(start);
				// The source is marked before recursing, so a loop back to it stops there. The arc
				// itself is already added, so cycle arcs stay in the net. A node without outgoing
				// flows is never marked, which costs only an empty call.
				if(! _visited.contains(target))
					createPetriNet(target, net);
			}
	}
	
	public String getName(FlowNode node){
		String name = "NULL";
		// check if a name for this node already exists
		if(_nodeToName.containsKey(node))
			name = _nodeToName.get(node);
		// set name for new node
		else {
			// A node's name is fixed on first lookup. Non-empty BPMN names are used as they stand,
			// so nodes with equal names, or two unnamed start events, share one name and
			// _nameToNode keeps the last of them. An unnamed node of any other type is named NULL.
			if(node.getName() != null && !node.getName().isEmpty())
				name = node.getName(); // get name of the node (if it exists)
			else if(node instanceof StartEvent)
				name = "STARTEvent";
			else if(node instanceof EndEvent)
				name = "ENDEvent";
			else if(node instanceof ParallelGateway){
				name = "AND" + _stateCounter;
				_stateCounter++;
			} else if(node instanceof ExclusiveGateway){
				name = "XOR" + _stateCounter;
				_stateCounter++;
			}
		}
		// add name to original and inverse mapping
		_nameToNode.put(name, node);
		_nodeToName.put(node, name);
		return name;
	}
	
}
