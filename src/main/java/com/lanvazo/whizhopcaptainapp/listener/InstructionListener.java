/*
 * Callback pair to add an instruction, with an int editable flag, or remove one by name.
 */
package com.lanvazo.whizhopcaptainapp.listener;

public interface InstructionListener {
    void addInstruction(String instructionName, int isEditable);

    void deleteInstruction(String instructionName);
}
