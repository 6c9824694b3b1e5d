/*
 * Gathers grid tree viewers through addGridViewer and, when the action runs, expands all nodes of
 * each gathered viewer in adding order. The constructor sets the action id and takes the tooltip
 * text from the ETMessages bundle.
 */
package com.lanronia.talon.epl.nebula.grid.actions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;

public class ExpandAllAction extends Action {
	
	private List <GridTreeViewer> gridViewerList = new ArrayList<GridTreeViewer>();
	
	public static final String ACTION_ID = "gridtreeviewer.expandAll"; // $NON-NLS-1$
	
	public ExpandAllAction() {
		setId(ACTION_ID);
		setToolTipText(ETMessages.ExpandAllAction_0);
	}
	
	/**
	 * 
	 * @param gridViewer The grid tree viewer to expand all nodes
	 */
	public void addGridViewer(GridTreeViewer gridViewer) {
		gridViewerList.add(gridViewer);
		
	}

	/**
	 * Expands all nodes in all tree viewers
	 */
	@Override
	public void run() {

		for (Iterator <GridTreeViewer> iter = gridViewerList.iterator(); iter.hasNext();){
			GridTreeViewer gridViewer = iter.next();
			// Null entries can be present because addGridViewer adds whatever it is given.
			if (gridViewer != null) {
				gridViewer.expandAll();
			}
		}
	}

}
