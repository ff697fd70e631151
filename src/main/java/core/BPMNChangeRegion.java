/*
 * Computes which activities change between two BPMN models. Each file is optionally passed through
 * SignavioParser, loaded with EMFHelper and turned into a Petri net by its own BPMN2PN converter.
 * From the two nets it takes the dynamic change region, narrows it to the minimal change region
 * over their combined graph, and keeps only the names of Task elements.
 */
package core;

import graph.Net;

import io.SignavioParser;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.bpmn2.Definitions;
import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.RootElement;
import org.eclipse.bpmn2.Task;
import org.jdom.JDOMException;

import util.EMFHelper;

public class BPMNChangeRegion {
	
	/**
	 * Two converters are used because createPetriNet(Definitions) clears a converter's name maps
	 * on each call; this way each keeps the maps of its own model.
	 */
	public BPMN2PN currentBPMN2PNConvertor = new BPMN2PN();
	public BPMN2PN newBPMN2PNConvertor = new BPMN2PN();	
	
	public Set<String> getMinimalChangeRegion(String currentFileName, String changedFileName, boolean signavio){
		return getMinimalChangeRegion(new File(currentFileName), new File(changedFileName), signavio);
	}

	public Set<String> getMinimalChangeRegion(Definitions currentDef, Definitions changedDef) {
		Net oldNet = currentBPMN2PNConvertor.createPetriNet(currentDef);
		Net newNet = newBPMN2PNConvertor.createPetriNet(changedDef);
	
		Set<String> DC = ChangeRegion.dynamicChangeRegion(oldNet, newNet);
		
		Net ON = ChangeRegion.combinedGraph(oldNet, newNet);			
		// A node of DC stays in MC only if its whole pre- and postset in the combined net also
		// lies in DC.
		Set<String> MC = ChangeRegion.minimalChangeRegion(ON, DC);
		
		// consider change activities only
		Set<String> taskNames = getTaskNames(currentDef);
		taskNames.addAll(getTaskNames(changedDef));
		// Removes places such as "sA-B", generated gateway names such as "XOR1", and unnamed
		// events.
		MC.retainAll(taskNames);
		
		return MC;
	}
	
	public Set<String> getMinimalChangeRegion(File current, File changed, boolean signavio) {
		if(signavio){
			try {
				current = SignavioParser.process(current);
				changed = SignavioParser.process(changed);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JDOMException e) {
				e.printStackTrace();
			}
		}
			
		
		EMFHelper emfHelper = new EMFHelper();
		Definitions currentDef = emfHelper.getRootDefinitionElement(emfHelper.load(current.getAbsolutePath()));
		Definitions changedDef = emfHelper.getRootDefinitionElement(emfHelper.load(changed.getAbsolutePath()));
	
		return getMinimalChangeRegion(currentDef, changedDef);
	}
	
	private Set<String> getTaskNames(Definitions model){
		Set<String> taskNames = new HashSet<String>();
		for(RootElement rootElement : model.getRootElements())
			if(rootElement instanceof org.eclipse.bpmn2.Process)
				// get the set of flow elements of the process
				for(FlowElement flowElement : ((org.eclipse.bpmn2.Process)rootElement).getFlowElements())
					if(flowElement instanceof Task)
						taskNames.add(flowElement.getName());
		return taskNames;
	}
	
	public static void main(String[] args) {
		BPMNChangeRegion crConvertor = new BPMNChangeRegion();
		Set<String> MC = 
				crConvertor.getMinimalChangeRegion(new File("insuranceClaimHandling.bpmn"), new File("insuranceClaimHandling-Changed.bpmn"), true);
		System.out.println(MC);
	}

}
